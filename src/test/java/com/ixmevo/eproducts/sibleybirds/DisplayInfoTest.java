/*
 * Tests the bird information screen and its page lookup against a local Python server, started
 * from stubs/wikipedia/server.py on the port of the configured API URL. Each test starts that
 * server itself, and tearDown always stops it, so no server outlives a test. open builds the
 * activity for a bird id and drains the main looper, so the lookup's result has reached the views
 * before any assertion. The second test calls the lookup directly to check how a bird name becomes
 * a page URL and how a missing page is reported.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.Socket;
import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class DisplayInfoTest {

	/**
	 * This is the exact text the empty view must show when the lookup cannot reach the server; the
	 * assertion compares it character for character.
	 */
	static final String CONNECTION = "There was an error retrieving additional information. Please ensure you have "
			+ "an active internet connection and then try again.";
	Application app;
	String api;
	/**
	 * Holds the server process, or null when none runs; stopStandIn resets it, so a test can call
	 * stopStandIn and tearDown can call it again.
	 */
	Process standIn;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.installed(app);
		// Expected page URLs are derived from this value, so the tests follow whatever host and
		// port the resource names.
		api = app.getString(R.string.wikipedia_api_url);
		// The lookup runs as the activity starts; its result comes on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() throws Exception {
		stopStandIn();
	}

	/** Starts the Wikipedia stand-in on the port of the setting and waits until it listens. */
	void startStandIn() throws Exception {
		// The URL must name its port explicitly: otherwise URI.getPort gives -1 and every connect
		// below fails.
		int port = URI.create(api).getPort();
		standIn = new ProcessBuilder("python3", "stubs/wikipedia/server.py", String.valueOf(port)).inheritIO().start();
		// Polls up to 100 times at 100 ms, about ten seconds, by opening a throwaway socket; the
		// first connect that succeeds shows the server is listening.
		for (int i = 0; i < 100; i++) {
			try (Socket socket = new Socket(URI.create(api).getHost(), port)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("Wikipedia stand-in did not start");
	}

	void stopStandIn() throws Exception {
		if (standIn != null) {
			standIn.destroy();
			// The field is cleared only after the process has exited, so the port is free again
			// when a later test starts a new server.
			standIn.waitFor();
			standIn = null;
		}
	}

	DisplayInfo open(int birdId) {
		Intent intent = new Intent(app, DisplayInfo.class).putExtra("Index", birdId);
		DisplayInfo info = Robolectric.buildActivity(DisplayInfo.class, intent).setup().get();
		// Runs queued main-looper work, so the lookup result posted after setup has reached the
		// views before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return info;
	}

	@Test
	public void showsTheBirdsPageAndWithoutTheServerTheConnectionMessage() throws Exception {
		startStandIn();
		// "Wood Duck" is also in the Mallard page; the search puts the Wood Duck page first.
		DisplayInfo info = open(2);
		// The page URL is built from the API URL by swapping w/api.php for wiki/ plus the title:
		// for example, .../w/api.php becomes .../wiki/Wood_Duck.
		assertEquals(api.replace("w/api.php", "wiki/Wood_Duck"), shadowOf(info.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, info.webView.getVisibility());
		assertEquals(View.GONE, info.emptyText.getVisibility());

		stopStandIn();
		// The same bird is opened again with the server gone, so the failure path runs with
		// everything else unchanged.
		info = open(2);
		assertEquals(View.GONE, info.webView.getVisibility());
		assertEquals(View.GONE, info.progressLayout.getVisibility());
		assertEquals(View.VISIBLE, info.emptyText.getVisibility());
		assertEquals(CONNECTION, info.emptyText.getText().toString());
	}

	@Test
	public void lookupDropsBracketsAndFailsWithoutAPage() throws Exception {
		startStandIn();
		DisplayInfo info = open(5);
		// Calls lookUp directly on a fresh task instead of executing it. The surrounding spaces
		// and the bracketed part are dropped, and the inner space becomes an underscore in the
		// URL.
		WikipediaLookupResult result = new WikipediaLookupTask(info).lookUp(" Blue Jay (adult) ");
		assertEquals(api.replace("w/api.php", "wiki/Blue_Jay"), result.url.toString());
		// No page holds both words: the search has no hit.
		result = new WikipediaLookupTask(info).lookUp("Herring Gull");
		assertTrue(result.failed);
		assertEquals("An unknown error has occurred.", result.message);
		// A bracket at the start leaves no character before it to cut from.
		assertEquals("An unknown error has occurred.", new WikipediaLookupTask(info).lookUp("(adult) Blue Jay").message);
	}
}
