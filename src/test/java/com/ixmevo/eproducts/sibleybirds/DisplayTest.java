/*
 * Tests the single-bird screen, which steps through a list of bird ids. start passes every sample
 * id plus a position in that list, and the assertions check the title, subtitle, pictures, map and
 * info text for the bird at that position. Trackball and touch events move to the next bird, menu
 * items switch between the map and info views, and a dialog plays the calls. One test edits a
 * bird's data file on disk before the activity starts, so the screen reads the altered file.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.installed(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds the screen over all sample ids in order, at the given zero-based position; setup runs
	 * it through create, start and resume, so its views are ready when this returns.
	 */
	static Display start(int position) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int id : TestSupport.SAMPLE_IDS) {
			ids.add(id);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Display.class);
		intent.putIntegerArrayListExtra("Indexes", ids);
		intent.putExtra("Index", position);
		return Robolectric.buildActivity(Display.class, intent).setup().get();
	}

	@Test
	public void showsTheBirdAtThePositionAndStepsOn() {
		Display display = start(1);
		assertEquals("Wood Duck", display.getActionBar().getTitle());
		// Position 1 is shown as bird 2 of the eight sample ids.
		assertEquals("Bird 2 of 8", display.getActionBar().getSubtitle());
		ListView pictures = (ListView) display.findViewById(ViewIds.display_picture_list);
		assertEquals(2, pictures.getAdapter().getCount());
		assertNotNull(((ImageView) display.findViewById(ViewIds.display_map_image)).getDrawable());
		assertTrue(((TextView) display.findViewById(ViewIds.display_info_textview)).getText().toString().contains("Wood Duck"));

		// A trackball move with a positive x steps to the next bird in the list, here from Wood
		// Duck to Herring Gull.
		display.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1.2f, 0, 0));
		assertEquals("Herring Gull", display.getActionBar().getTitle());
		// A drag from x 400 to x 100 at a constant y is a leftward swipe, which steps forward once
		// more, from Herring Gull to Laughing Gull.
		display.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
		display.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		display.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals("Laughing Gull", display.getActionBar().getTitle());

		// Showing the map hides the picture list, and toggling the info afterwards hides the map
		// again.
		shadowOf(display).clickMenuItem(ViewIds.menu_map);
		assertEquals(View.VISIBLE, display.findViewById(ViewIds.display_map_image).getVisibility());
		assertEquals(View.GONE, pictures.getVisibility());
		// The item carries only an id, so this step relies on the handler choosing the action by
		// id.
		display.onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_toggle_info));
		assertEquals(View.GONE, display.findViewById(ViewIds.display_map_image).getVisibility());
	}

	@Test
	public void aBirdWithoutAMapShowsNoMap() throws Exception {
		// Herring Gull's file has its map flag cleared
		RandomAccessFile file = new RandomAccessFile(BirdDataManager.getResourceLocation(RuntimeEnvironment.getApplication()) + "3.edf", "rw");
		// Reads the int at offset 20 and writes a zero at 24 plus eight times that value; for
		// example, a read of 3 puts the write at offset 48. The file is changed before start, so
		// the screen reads the altered copy.
		file.seek(20);
		file.seek(24 + 8 * file.readInt());
		file.writeInt(0);
		file.close();
		// Starts at Wood Duck with its map shown, then steps to Herring Gull; the map view must
		// then be empty rather than still holding Wood Duck's image.
		Display display = start(1);
		shadowOf(display).clickMenuItem(ViewIds.menu_map);
		display.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1.2f, 0, 0));
		assertEquals("Herring Gull", display.getActionBar().getTitle());
		assertNull(((ImageView) display.findViewById(ViewIds.display_map_image)).getDrawable());
	}

	@Test
	public void audioItemPlaysAndStopsACall() {
		// Every media source reports a 500 ms duration and no preparation delay, so playback can
		// be prepared without real audio.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Display display = start(0);
		shadowOf(display).clickMenuItem(ViewIds.menu_audio);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView calls = (ListView) dialog.findViewById(ViewIds.audio_dialog_list);
		TextView status = (TextView) dialog.findViewById(ViewIds.audio_dialog_play_textview);
		// The first bird has two calls in the dialog's list, and nothing plays before one is
		// picked.
		assertEquals(2, calls.getAdapter().getCount());
		assertEquals("No audio playing", status.getText().toString());

		calls.performItemClick(null, 1, 1);
		// Idling lets the player's callbacks run before the status text is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Playing: Flight call", status.getText().toString());
		// Stop returns the status to its idle text.
		dialog.findViewById(ViewIds.audio_dialog_stop_button).performClick();
		assertEquals("No audio playing", status.getText().toString());
	}
}
