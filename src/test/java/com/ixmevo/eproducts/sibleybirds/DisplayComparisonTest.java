/*
 * Tests the comparison screen and full-size pictures under Robolectric. start builds
 * DisplayComparison with the full list of sample ids plus two indexes into that list. The main
 * test follows one comparison through titles, picture lists, maps and info, then the menu's pane
 * switching and a picture tap. It goes on to the audio dialog's hand-off from the first bird's
 * call to the second, pause, stop, and a swipe that changes the second bird. The other tests check
 * that a picture opens at full size and that a missing bird file shows an error that closes the
 * screen.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DisplayComparisonTest {

	/**
	 * Set in setUp; used to build intents and to find the resource folder.
	 */
	Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.installed(app);
	}

	/**
	 * Index1 and Index2 are positions in Indexes, so start(0, 1) compares the first two sample
	 * birds.
	 */
	DisplayComparison start(int index1, int index2) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int id : TestSupport.SAMPLE_IDS) {
			ids.add(id);
		}
		Intent intent = new Intent(app, DisplayComparison.class).putIntegerArrayListExtra("Indexes", ids)
				.putExtra("Index1", index1).putExtra("Index2", index2);
		return Robolectric.buildActivity(DisplayComparison.class, intent).setup().get();
	}

	String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void aTappedPictureOpensFullSize() {
		// Position 4 in the sample list, shown as Blue Jay.
		Display display = DisplayTest.start(4);
		((ListView) display.findViewById(ViewIds.display_picture_list)).performItemClick(null, 1, 1);
		Intent intent = shadowOf(display).getNextStartedActivity();
		assertEquals(DisplayImage.class.getName(), intent.getComponent().getClassName());
		DisplayImage image = Robolectric.buildActivity(DisplayImage.class, intent).setup().get();
		String page = shadowOf((WebView) image.findViewById(ViewIds.DisplayImageWebView)).getLastLoadDataWithBaseURL().data;
		// the picture's own bytes, not scaled
		assertTrue(page.contains("base64," + Base64.encodeToString(display.bird.getClipBytes(1), Base64.NO_WRAP) + "\""));
		assertEquals("Blue Jay", image.getActionBar().getSubtitle());
	}

	@Test
	public void comparesTwoBirdsAndPlaysACallOfEach() {
		// Positions 0 and 1 give Mallard and Wood Duck.
		DisplayComparison comparison = start(0, 1);
		View root = comparison.getWindow().getDecorView();
		assertEquals("Mallard / Wood Duck", comparison.getActionBar().getTitle());
		// Each of these birds has two pictures in the sample data.
		assertEquals(2, ((ListView) root.findViewById(ViewIds.display_comparison_picture_list1)).getAdapter().getCount());
		assertEquals(2, ((ListView) root.findViewById(ViewIds.display_comparison_picture_list2)).getAdapter().getCount());
		assertNotNull(((ImageView) root.findViewById(ViewIds.display_comparison_map_image1)).getDrawable());
		assertNotNull(((ImageView) root.findViewById(ViewIds.display_comparison_map_image2)).getDrawable());
		assertTrue(text(root, ViewIds.display_comparison_info_textview1).startsWith("Mallard (Anas"));
		assertTrue(text(root, ViewIds.display_comparison_info_textview2).startsWith("Wood Duck (Aix"));

		// The map and info menu items each show their own pane and hide the others.
		shadowOf(comparison).clickMenuItem(ViewIds.menu_map);
		assertEquals(View.VISIBLE, root.findViewById(ViewIds.display_comparison_map).getVisibility());
		assertEquals(View.GONE, root.findViewById(ViewIds.display_comparison_picture).getVisibility());
		shadowOf(comparison).clickMenuItem(ViewIds.menu_toggle_info);
		assertEquals(View.VISIBLE, root.findViewById(ViewIds.display_comparison_info).getVisibility());
		assertEquals(View.GONE, root.findViewById(ViewIds.display_comparison_map).getVisibility());

		((ListView) root.findViewById(ViewIds.display_comparison_picture_list2)).performItemClick(null, 1, 1);
		Intent picture = shadowOf(comparison).getNextStartedActivity();
		assertEquals(DisplayImage.class.getName(), picture.getComponent().getClassName());
		// Index carries 2 for the bird at position 1 of the sample list; Image carries the tapped
		// picture's position.
		assertEquals(2, picture.getIntExtra("Index", 0));
		assertEquals(1, picture.getIntExtra("Image", 0));

		// The first bird's call plays, then the second bird's follows when it ends.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		shadowOf(comparison).clickMenuItem(ViewIds.menu_audio);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View audio = dialog.getWindow().getDecorView();
		assertEquals("Wood Duck calls", text(audio, ViewIds.audio_comparison_dialog_header2_textview));
		((ListView) audio.findViewById(ViewIds.audio_comparison_dialog_list1)).performItemClick(null, 0, 1);
		// Draining the main looper lets the player prepare and the start callback run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Playing: Quack", text(audio, ViewIds.audio_dialog_play_textview));
		// This runs past the 500 ms clip, so the first call ends on its own and the second bird's
		// call starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("Playing: Whistle", text(audio, ViewIds.audio_dialog_play_textview));
		assertTrue(comparison.bird2.getPlayer().isPlaying());
		// A call of the first bird stops the second's.
		((ListView) audio.findViewById(ViewIds.audio_comparison_dialog_list1)).performItemClick(null, 1, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Playing: Flight call", text(audio, ViewIds.audio_dialog_play_textview));
		// Starting the first bird's call stopped the second bird's.
		assertFalse(comparison.bird2.getPlayer().isPlaying());
		View play = audio.findViewById(ViewIds.audio_dialog_play_button);
		// The first tap pauses the clip and the second tap resumes the same clip.
		play.performClick();
		assertEquals("Paused: Flight call", text(audio, ViewIds.audio_dialog_play_textview));
		play.performClick();
		assertEquals("Playing: Flight call", text(audio, ViewIds.audio_dialog_play_textview));
		// A stop is no end of the call: nothing follows it.
		audio.findViewById(ViewIds.audio_dialog_stop_button).performClick();
		// Stop resets the player to 0, so the playback listener sees no natural end and starts
		// nothing.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No audio playing", text(audio, ViewIds.audio_dialog_play_textview));
		assertFalse(comparison.bird1.getPlayer().isPlaying() || comparison.bird2.getPlayer().isPlaying());
		audio.findViewById(ViewIds.audio_dialog_close_button).performClick();

		// A swipe to the left keeps the first bird and moves the second on.
		comparison.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		comparison.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		comparison.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 300, 0));
		// The second bird moves on from Wood Duck to Herring Gull, and Mallard stays.
		assertEquals("Mallard / Herring Gull", comparison.getActionBar().getTitle());
		assertTrue(text(root, ViewIds.display_comparison_info_textview2).startsWith("Herring Gull"));
	}

	@Test
	public void aMissingBirdFileShowsTheErrorThatClosesTheScreen() {
		// The second bird's data file, 2.edf, is removed before the screen starts, so loading that
		// bird fails.
		new File(BirdDataManager.getResourceLocation(app) + "2.edf").delete();
		DisplayComparison comparison = start(0, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The error message names the missing file.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.edf"));
		// The negative button is the one that closes the screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling lets the click's effect reach the activity before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(comparison.isFinishing());
	}
}
