/*
 * Runs the main activity through its start-up paths: the licence result, the check of bird files
 * in storage, downloading missing files over HTTP, and the main menu. Helpers set up device state
 * through TestSupport and Robolectric's StatFs shadow, then launch the activity. They close the
 * licence result dialog and call the install step directly, so each test reaches the stage it
 * needs. Worker threads report through the main looper, so every wait goes through waitFor, which
 * idles it. The download tests need python3 on the path to serve the sample folder on port 8765.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ixmevo.eproducts.sibleybirds.StartApp.click;
import static com.ixmevo.eproducts.sibleybirds.StartApp.launch;
import static com.ixmevo.eproducts.sibleybirds.StartApp.message;
import static com.ixmevo.eproducts.sibleybirds.StartApp.shown;
import static com.ixmevo.eproducts.sibleybirds.StartApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Spinner;

import com.ixmevo.eproducts.sibleybirds.licensing.LicenseError;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SibleyBirdsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Launches as a device does; once the check has ended, the test stands in for a passed one. */
	private static SibleyBirds behindLicence() throws Exception {
		SibleyBirds activity = launch();
		// Closes the refusal or error dialog the check ends with, so the dialogs opened afterwards
		// are the only ones left showing.
		shown().dismiss();
		return activity;
	}

	/** The download stand-in: the standard library's file server over sample/. */
	private static Process startServer() throws Exception {
		// Output goes nowhere, so nothing has to read it. If python3 cannot be found, start()
		// throws.
		Process server = new ProcessBuilder("python3", "-m", "http.server", "8765", "--directory", "sample")
				.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Polls for about ten seconds, 100 tries spaced 100 ms apart. The first connection that
		// succeeds means the server is listening, and the probe socket is closed on return.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket("localhost", 8765)) {
				return server;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		// Kills the process before failing, so a server that never bound does not outlive the
		// test.
		server.destroy();
		throw new AssertionError("file server did not start");
	}

	/** Behind the licence with birds 7 and 8 missing: waits for the download question. */
	private SibleyBirds atDownloadQuestion(int freeBlocks) throws Exception {
		TestSupport.freshInstall(context);
		TestSupport.copySampleFiles(context, 1, 2, 3, 4, 5, 6);
		// 100000 blocks in all, with freeBlocks both free and available. A value of 1 leaves room
		// for almost nothing.
		ShadowStatFs.registerStats(BirdDataManager.getResourceLocation(context), 100000, freeBlocks, freeBlocks);
		SibleyBirds activity = behindLicence();
		// Continues as after a passed check, which starts the storage check that finds files 7 and
		// 8 absent.
		activity.onInstallComplete();
		return awaitQuestion(activity);
	}

	/** A new activity, with the install check done in this process, at the download question. */
	private SibleyBirds atInstallScreen() throws Exception {
		SibleyBirds activity = behindLicence();
		// Goes to the install screen directly, without running the storage check first.
		activity.showInstallScreen();
		return awaitQuestion(activity);
	}

	private SibleyBirds awaitQuestion(SibleyBirds activity) throws Exception {
		String title = context.getString(StringResourceIds.install_download_alert_title);
		// Compared as text because the shadow returns the title as a CharSequence.
		waitFor(() -> title.equals(String.valueOf(shadowOf(shown()).getTitle())));
		return activity;
	}

	@Test
	public void refusalAndErrorsStopAtTheLicence() throws Exception {
		SibleyBirds buy = launch();
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(buy).getNextStartedActivity();
		// The positive button opens the store page for this package and ends the activity.
		assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
		assertTrue(buy.isFinishing());

		SibleyBirds quit = launch();
		click(shown(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(quit.isFinishing());

		// onError: its text in 919, and nothing behind it.
		SibleyBirds error = launch();
		// Calls the error callback directly. The state stays at licensing because nothing after
		// the check runs.
		error.resourceManager.onError(LicenseError.NOT_MARKET_MANAGED);
		waitFor(() -> error.errorMessage != null);
		assertEquals("Application is not managed by Android Market.", message(shown()));
		assertEquals(InstallState.PERFORM_LICENSING, error.state);

		// The device id withheld: the thread's exception, here one without text, so 920.
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without the phone state permission the device id cannot be read, so the check fails
		// before any checker is made.
		shadowOf(telephony).setReadPhoneStatePermission(false);
		SibleyBirds withheld = launch();
		assertEquals(context.getString(StringResourceIds.unlicensed_dialog_body), message(shown()));
		assertNull(withheld.licenseChecker);
		assertFalse(withheld.initialised);
	}

	@Test
	public void completeStorageGoesStraightToTheMainMenu() throws Exception {
		File database = TestSupport.freshInstall(context);
		TestSupport.copySampleFiles(context, TestSupport.SAMPLE_IDS);
		SibleyBirds activity = behindLicence();
		activity.onInstallComplete();
		// With all eight files in place there is no download question, and the main menu's buttons
		// appear once the check's thread reports.
		waitFor(() -> activity.findViewById(ViewIds.ButtonMyList) != null);
		assertTrue(database.length() > 0);
		assertTrue(activity.initialised);
		assertEquals(InstallState.RUNNING, activity.state);
		assertTrue(activity.missingFiles.isEmpty());
		assertNull(activity.installStatusText);
	}

	@Test
	public void downloadsTheMissingFilesThenShowsTheMainMenu() throws Exception {
		// No room at the resource location, room in the app's files: all the birds are missing there.
		ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
		SibleyBirds activity = atDownloadQuestion(1);
		String location = BirdDataManager.getResourceLocation(context);
		assertEquals(context.getFilesDir() + "/AppVendor/FieldGuide/", location);
		// All eight sample files are absent at this location, and missingBytes must equal their
		// summed size on disk, as the loop below adds it up.
		assertEquals(8, activity.missingFiles.size());
		long bytes = 0;
		for (int id : TestSupport.SAMPLE_IDS) {
			bytes += new File("sample/" + id + ".edf").length();
		}
		assertEquals(bytes, activity.missingBytes);
		assertTrue(message(shown()).startsWith("8 bird files"));
		assertEquals("8 files missing", activity.installStatusText.getText().toString());
		// Started only once the question is up, and destroyed in finally so a failed wait still
		// stops it.
		Process server = startServer();
		try {
			click(shown(), AlertDialog.BUTTON_POSITIVE);
			waitFor(() -> activity.findViewById(ViewIds.ButtonMyList) != null);
		} finally {
			server.destroy();
		}
		assertEquals("8 of 8 downloaded", activity.installFilesText.getText().toString());
		// The last file must arrive byte for byte, and the storage check must then pass on the
		// downloaded set.
		assertArrayEquals(Files.readAllBytes(new File("sample/8.edf").toPath()), Files.readAllBytes(new File(location, "8.edf").toPath()));
		assertTrue(activity.verifyStorage());
	}

	@Test
	public void spaceServerFailureAndCancelEndInTheErrorText() throws Exception {
		// Too little space: the thread's shortfall text.
		SibleyBirds activity = atDownloadQuestion(1);
		// With one free block the question already warns of the shortfall, and going ahead anyway
		// ends in the download thread's error text.
		assertTrue(message(shown()).contains("not enough free space"));
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> activity.errorMessage != null);
		assertTrue(activity.errorMessage.contains("This application requires"));
		assertEquals(activity.errorMessage, message(shown()));

		// No server; 919 ended the first activity, so a new one goes to the install screen.
		ShadowStatFs.registerStats(BirdDataManager.getResourceLocation(context), 100000, 100000, 100000);
		// Ample space now, but no server is running, so the download fails at the connection.
		SibleyBirds second = atInstallScreen();
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> second.errorMessage != null);
		assertTrue(second.errorMessage.startsWith("Download failed.\n\nConnection refused"));
		assertEquals(second.errorMessage, message(shown()));

		// Cancel after the first file: the thread stops before the second.
		CountDownLatch firstFile = new CountDownLatch(1);
		CountDownLatch cancelled = new CountDownLatch(1);
		SibleyBirds third = atInstallScreen();
		// Set before the click below starts the download, so the thread's progress messages pass
		// through it. sendMessageAtTime runs on the sending thread, so blocking here parks the
		// download thread after its first file report until the test has cancelled.
		third.downloadHandler = new DownloadProgressHandler(third) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				// Only the first message that carries a files count blocks. Once the latch is at
				// zero, every later message goes straight through.
				if (msg.getData().getString("files") != null && firstFile.getCount() > 0) {
					firstFile.countDown();
					try {
						cancelled.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
				}
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		};
		Process server = startServer();
		try {
			click(shown(), AlertDialog.BUTTON_POSITIVE);
			assertTrue(firstFile.await(10, TimeUnit.SECONDS));
			// Cancel asks for confirmation, and the thread is released only after that, so it sees
			// the cancel before starting the second file.
			third.findViewById(ViewIds.InstallCancelButton).performClick();
			click(shown(), AlertDialog.BUTTON_POSITIVE);
			cancelled.countDown();
			waitFor(() -> third.errorMessage != null);
		} finally {
			server.destroy();
		}
		assertEquals("Download failed.\n\nDownload cancelled.\n\nPlease try again.", third.errorMessage);
		assertTrue(third.isFinishing());
		// File 7 was written before the cancel, and file 8 was never started.
		assertTrue(new File(BirdDataManager.getResourceLocation(context), "7.edf").exists());
		assertFalse(new File(BirdDataManager.getResourceLocation(context), "8.edf").exists());

		// Custom lists the roots with room; exit there ends the activity.
		ShadowStatFs.registerStats("/tmp", 100000, 100000, 100000);
		SibleyBirds custom = atInstallScreen();
		// The neutral button opens the dialog for picking a storage root.
		click(shown(), AlertDialog.BUTTON_NEUTRAL);
		Spinner roots = (Spinner) shown().findViewById(ViewIds.InstallCustomSpinner);
		// 100000 free blocks of 4096 bytes are 409,600,000 bytes. Divided by 1024 twice that is
		// 390.6, shown truncated as 390MB.
		assertEquals("tmp (390MB free)", roots.getSelectedItem());
		click(shown(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(custom.isFinishing());
	}

	@Test
	public void mainMenuButtonsOpenTheirScreens() throws Exception {
		TestSupport.installed(context);
		SibleyBirds activity = behindLicence();
		activity.markInstalled();
		// Parallel arrays: each button must start the screen at the same index, with the
		// SearchType extra at that index, and null where the screen is sent none.
		int[] buttons = { ViewIds.ButtonTaxonomicSearch, ViewIds.ButtonAlphabeticSearch, ViewIds.ButtonSmartSearch,
				ViewIds.ButtonMyList, ViewIds.ButtonMyLanguage };
		Class[] screens = { Search.class, Search.class, SmartSearchSettings.class, ViewList.class, MyLanguageSettings.class };
		String[] types = { "taxonomic", "alphabetic", null, null, null };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// Each click starts one activity, and getNextStartedActivity takes them off in order,
			// so every intent is checked against its own button.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(types[i], intent.getStringExtra("SearchType"));
		}
		// Menu item 922 must be handled and must open the dialog titled with the licence
		// information title.
		assertTrue(shadowOf(activity).clickMenuItem(922));
		assertEquals(context.getString(StringResourceIds.license_info_dialog_title), String.valueOf(shadowOf(shown()).getTitle()));
	}
}
