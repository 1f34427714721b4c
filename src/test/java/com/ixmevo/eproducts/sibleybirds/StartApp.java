/*
 * Shared helpers for the start-up tests, plus a test that captures the first screen a user gets.
 * launch builds and resumes the activity and waits out the licence check dialog. shown, message
 * and click then act on the newest alert dialog, while waitFor runs the main looper as worker
 * threads finish. start prints the title bar, every on-screen text and the dialog's parts, then
 * draws the activity and the dialog into one bitmap.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The start command: launches SibleyBirds as a device would, prints what the screen and its dialog
 * show, saves target/start.png, and checks that the licence refusal or the check's error is all
 * that shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/** Lets worker threads report, delivering their messages, until done or 10 s pass. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Checks before sleeping, so a condition already true returns at once. 200 rounds of 50 ms
		// make the ten seconds, and each round runs whatever messages workers have posted.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Launches the activity and waits until the licence check (dialog 921) has ended. */
	static SibleyBirds launch() throws InterruptedException {
		SibleyBirds activity = Robolectric.buildActivity(SibleyBirds.class).setup().get();
		// The check dialog is the first dialog shown during setup, and get(0) throws if setup
		// showed none.
		final Dialog check = ShadowDialog.getShownDialogs().get(0);
		waitFor(() -> !check.isShowing());
		return activity;
	}

	static AlertDialog shown() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** Clicks a dialog button; the dialog hands the click on through the main looper. */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String button(AlertDialog dialog, int which) {
		Button button = dialog.getButton(which);
		// Lists only the buttons the dialog shows, each in brackets followed by a space.
		return button.getVisibility() == View.VISIBLE ? "[" + button.getText() + "] " : "";
	}

	/**
	 * Walks the view tree depth first. Buttons are text views too, so their labels print, while
	 * views that are neither kind are skipped.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView) {
			System.out.println("  screen: " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		SibleyBirds activity = launch();
		AlertDialog dialog = shown();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		System.out.println("SibleyBirds");
		System.out.println("  title bar: " + activity.getActionBar().getTitle());
		printTexts(content);
		System.out.println("  dialog title: " + shadowOf(dialog).getTitle());
		System.out.println("  dialog message: " + message(dialog));
		System.out.println("  dialog buttons: " + button(dialog, AlertDialog.BUTTON_POSITIVE)
				+ button(dialog, AlertDialog.BUTTON_NEUTRAL) + button(dialog, AlertDialog.BUTTON_NEGATIVE));

		View screen = activity.getWindow().getDecorView();
		View window = dialog.getWindow().getDecorView();
		// Sized to the activity's whole window, since the dialog is drawn over it rather than
		// beside it.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		// Shifts the canvas by half the size difference in each direction so the dialog lands in
		// the middle of the screen image.
		canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
		window.draw(canvas);
		// The target folder must already exist or the stream cannot be opened. PNG is lossless, so
		// the quality argument has no effect.
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + png.getPath());

		// The refusal, or the check's own error text, and nothing of the app behind it.
		assertTrue(dialog.isShowing());
		// When the check failed with an error, that error's own text is shown instead of the
		// refusal.
		String expected = activity.errorMessage == null
				? activity.getString(StringResourceIds.unlicensed_dialog_body) : activity.errorMessage;
		assertEquals(expected, message(dialog));
		// No children in the content view means nothing of the app was laid out behind the dialog.
		assertEquals(0, content.getChildCount());
		assertNull(activity.findViewById(ViewIds.ButtonMyList));
		assertFalse(activity.initialised);
		assertEquals(InstallState.PERFORM_LICENSING, activity.state);
	}
}
