/*
 * Tests the bird browser in its taxonomic, alphabetic, typed-search and smart modes. It checks the
 * sections and row order the browser builds, the text filter, opening a bird, picking two birds to
 * compare in the list and gallery layouts, search suggestions, and which birds the smart
 * preferences select. Filtering and thumbnail loading finish asynchronously, so waitFor polls a
 * condition while draining the main looper. The positions passed to Display and DisplayComparison
 * index the resultIds list that is handed along with them.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.ui.PinnedListView;
import com.ixmevo.eproducts.sibleybirds.ui.list.GroupedCursorAdapter;
import com.ixmevo.eproducts.sibleybirds.util.SearchProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.installed(RuntimeEnvironment.getApplication());
	}

	/**
	 * Points the intent at Search and runs it through setup; callers supply the extras that choose
	 * the mode.
	 */
	static Search start(Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), Search.class);
		return Robolectric.buildActivity(Search.class, intent).setup().get();
	}

	static Search start(String type) {
		return start(new Intent().putExtra("SearchType", type));
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms, about five seconds, draining the main looper each round;
		// the final assert makes a timeout fail the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static void filter(Search search, String text) throws InterruptedException {
		((EditText) search.findViewById(ViewIds.search_filter_edittext)).setText(text);
		filtered(search);
	}

	static void filtered(Search search) throws InterruptedException {
		// Filtering is done when the adapter shows the cursor that the activity holds as current.
		waitFor(() -> search.adapter.getCursor() == search.cursor);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static Intent started(Search search, Class<?> activity) {
		ShadowActivity.IntentForResult next = shadowOf(search).getNextStartedActivityForResult();
		// Both opening a bird and opening a comparison use request code 930.
		assertEquals(930, next.requestCode);
		assertEquals(activity.getName(), next.intent.getComponent().getClassName());
		return next.intent;
	}

	/**
	 * Counts the rows that the search provider returns for its suggestions path; one row appears
	 * after a typed search.
	 */
	static int suggestions() {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://" + SearchProvider.AUTHORITY + "/suggestions"), null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Test
	public void browsesFiltersOpensComparesAndSearches() throws Exception {
		Search search = start("taxonomic");
		assertEquals("[Ducks, Gulls, Jays and Crows, Thrushes]", Arrays.toString(search.adapter.getSections()));
		// titleView is private, so reflection reads it to check that the pinned header was laid
		// out with a width.
		Field bar = PinnedListView.class.getDeclaredField("titleView");
		bar.setAccessible(true);
		assertTrue(((TextView) bar.get(search.listView)).getWidth() > 0);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), search.resultIds);
		assertEquals("Birds: 8", search.getActionBar().getSubtitle());
		// Position 2 starts the Gulls section, so its row carries the header text and the group
		// count; position 3, the second gull, has no count view.
		View row = search.adapter.getView(2, null, search.listView);
		assertEquals("Gulls", text(row, ViewIds.text));
		assertEquals("2", text(row, ViewIds.count));
		assertEquals("Herring Gull", text(row, ViewIds.text1));
		assertEquals(24, ((BitmapDrawable) ((ImageView) row.findViewById(ViewIds.icon)).getDrawable()).getBitmap().getWidth());
		assertNull(search.adapter.getView(3, null, search.listView).findViewById(ViewIds.count));

		// Filtering on "gull" leaves only the two gulls, ids 3 and 4.
		filter(search, "gull");
		assertEquals(Arrays.asList(3, 4), search.resultIds);
		assertEquals("Birds: 2", search.getActionBar().getSubtitle());
		filter(search, "zzz");
		assertEquals(View.VISIBLE, search.findViewById(ViewIds.search_failed_textview).getVisibility());
		// Clearing the filter restores all rows and hides the no-results text.
		search.findViewById(ViewIds.search_filter_clear_button).performClick();
		filtered(search);
		assertEquals(View.GONE, search.findViewById(ViewIds.search_failed_textview).getVisibility());

		search.listView.performItemClick(null, 4, 0);
		Intent display = started(search, Display.class);
		assertEquals(4, display.getIntExtra("Index", -1));
		// Display receives the clicked position together with the whole result list that position
		// indexes.
		assertEquals(search.resultIds, display.getIntegerArrayListExtra("Indexes"));

		shadowOf(search).clickMenuItem(ViewIds.menu_compare_on);
		search.listView.performItemClick(null, 1, 0);
		search.listView.performItemClick(null, 6, 0);
		Intent comparison = started(search, DisplayComparison.class);
		assertEquals(1, comparison.getIntExtra("Index1", -1));
		assertEquals(6, comparison.getIntExtra("Index2", -1));
		assertEquals(search.resultIds, comparison.getIntegerArrayListExtra("Indexes"));
		// The two picks are cleared as soon as the comparison starts.
		assertEquals(0, search.listView.getCheckedItemCount());
		shadowOf(search).clickMenuItem(ViewIds.menu_compare_off);

		shadowOf(search).clickMenuItem(ViewIds.menu_view_gallery);
		// The gallery has one row per section, four here, with the birds as cells inside each row.
		assertEquals(4, search.adapter.getCount());
		View group = search.adapter.getView(3, null, search.listView);
		ViewGroup cells = (ViewGroup) group.findViewById(ViewIds.layout);
		assertEquals("Thrushes", text(group, ViewIds.text));
		assertEquals("American Robin", text(cells.getChildAt(1), ViewIds.text1));
		ImageView thumb = (ImageView) cells.getChildAt(1).findViewById(ViewIds.image);
		// Thumbnails load asynchronously, so the cell is clicked only after its bitmap has
		// arrived.
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		cells.getChildAt(1).performClick();
		// The second cell in Thrushes is position 7 in the result list.
		assertEquals(7, started(search, Display.class).getIntExtra("Index", -1));
		// A result code of 930 from the started screen makes Search finish.
		shadowOf(search).receiveResult(display, 930, null);
		assertTrue(search.isFinishing());

		search = start("alphabetic");
		// Alphabetic sections are first letters, and rows follow the names' order, so the two
		// American birds, 6 and 8, lead.
		assertEquals("[A, B, E, H, L, M, W]", Arrays.toString(search.adapter.getSections()));
		assertEquals(Arrays.asList(6, 8, 5, 7, 3, 4, 1, 2), search.resultIds);

		// A search intent runs the query from its extra and also stores a suggestion
		// asynchronously, which the waitFor below awaits.
		search = start(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "gull"));
		assertEquals(Arrays.asList(3, 4), search.resultIds);
		assertEquals("Search results", search.getActionBar().getTitle());
		waitFor(() -> suggestions() == 1);
		// Clearing the history needs a confirmation and then leaves no suggestions.
		shadowOf(search).clickMenuItem(ViewIds.menu_clear_search);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, suggestions());
	}

	@Test
	public void filterCompareAndSectionRules() throws Exception {
		Search search = start("alphabetic");
		// dragging the thumb to the bottom shows the last section
		View scroll = search.findViewById(ViewIds.fast_scroll_view);
		shadowOf(Looper.getMainLooper()).idle();
		// A press 2 pixels from the right edge near the top, then a move to the bottom, drags the
		// fast-scroll thumb; idling 100 ms lets the list settle with its last row, position 7, in
		// view.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, scroll.getHeight() } }) {
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], scroll.getWidth() - 2, touch[1], 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(7, search.listView.getLastVisiblePosition());

		// Filter matching ignores case.
		filter(search, "AMERICAN");
		assertEquals(Arrays.asList(6, 8), search.resultIds);
		assertEquals("[A]", Arrays.toString(search.adapter.getSections()));
		assertEquals("2", text(search.adapter.getView(0, null, search.listView), ViewIds.count));
		// "r" leaves five birds in sections A, E, H and M; positions now index this shorter list,
		// so clicking position 2 opens Index 2.
		filter(search, "r");
		assertEquals(Arrays.asList(6, 8, 7, 3, 1), search.resultIds);
		assertEquals("[A, E, H, M]", Arrays.toString(search.adapter.getSections()));
		search.listView.performItemClick(null, 2, 0);
		assertEquals(2, started(search, Display.class).getIntExtra("Index", -1));

		// the same row picked and dropped opens nothing; the pair is the next two picks
		shadowOf(search).clickMenuItem(ViewIds.menu_compare_on);
		// Picking row 0 twice drops it, so positions 2 and 1 become the pair, in the order they
		// were picked.
		search.listView.performItemClick(null, 0, 0);
		search.listView.performItemClick(null, 0, 0);
		search.listView.performItemClick(null, 2, 0);
		assertNull(shadowOf(search).getNextStartedActivityForResult());
		search.listView.performItemClick(null, 1, 0);
		Intent comparison = started(search, DisplayComparison.class);
		assertEquals(2, comparison.getIntExtra("Index1", -1));
		assertEquals(1, comparison.getIntExtra("Index2", -1));

		// compare mode stays on in the gallery, where cells are checked
		shadowOf(search).clickMenuItem(ViewIds.menu_view_gallery);
		// Clearing the filter in the gallery keeps compare mode, so the adapter is still
		// checkable.
		filter(search, "");
		assertTrue(search.adapter instanceof GroupedCursorAdapter && search.adapter.isCheckable());
		// The alphabetic groups span A at positions 0 and 1, then B, E, H, L and M at one position
		// each, so the first cell of group 5 is position 6 and the first cell of group 0 is
		// position 0.
		ViewGroup first = (ViewGroup) search.adapter.getView(0, null, search.listView).findViewById(ViewIds.layout);
		ViewGroup later = (ViewGroup) search.adapter.getView(5, null, search.listView).findViewById(ViewIds.layout);
		// The first group's second cell is picked and then dropped, and position 6 is picked; a
		// single pick starts nothing.
		first.getChildAt(1).performClick();
		first.getChildAt(1).performClick();
		later.getChildAt(0).performClick();
		assertNull(shadowOf(search).getNextStartedActivityForResult());
		// a pick whose group is built again keeps its tick, which the comparison clears
		CheckBox rebuilt = (CheckBox) ((ViewGroup) search.adapter.getView(5, null, search.listView).findViewById(ViewIds.layout))
				.getChildAt(0).findViewById(ViewIds.check);
		assertTrue(rebuilt.isChecked());
		// This second pick starts the comparison with Index1 6 and Index2 0, in pick order, and
		// clears the tick even on the rebuilt view.
		first.getChildAt(0).performClick();
		assertFalse(rebuilt.isChecked());
		comparison = started(search, DisplayComparison.class);
		assertEquals(6, comparison.getIntExtra("Index1", -1));
		assertEquals(0, comparison.getIntExtra("Index2", -1));
		assertEquals(Arrays.asList(6, 8, 5, 7, 3, 4, 1, 2), comparison.getIntegerArrayListExtra("Indexes"));
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void galleryThumbnailsLargerThanTheirCellsAreDecodedSmaller() throws Exception {
		Search search = start("taxonomic");
		shadowOf(search).clickMenuItem(ViewIds.menu_view_gallery);
		ImageView thumb = (ImageView) ((ViewGroup) search.adapter.getView(0, null, search.listView).findViewById(ViewIds.layout))
				.getChildAt(0).findViewById(ViewIds.image);
		// The thumbnail is decoded asynchronously, so the wait must come before its width is
		// checked.
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
		// 96 pixels against 72 gives a sample size of 4
		assertEquals(24, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
	}

	static java.util.List ids(Search search, String filter) {
		// Calls getCursor directly with the current preferences and the given name filter, closes
		// the cursor and keeps only the id list.
		SearchCursorResult result = search.getCursor(filter);
		result.cursor.close();
		return result.items;
	}

	@Test
	public void smartRules() throws Exception {
		Search search = start("smart");
		// commit writes synchronously, so each following getCursor sees the change.
		android.content.SharedPreferences.Editor prefs = com.ixmevo.eproducts.sibleybirds.data.PreferenceHelper
				.getPreferences(search).edit();
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), search.resultIds);
		assertEquals("Smart search results", search.getActionBar().getTitle());
		prefs.putBoolean("SmartSearchOccurrenceCommonBirds", true).commit();
		// Each criterion narrows the result: common birds first, then excluding salt water drops
		// bird 3, and a name filter applies on top of both.
		assertEquals(Arrays.asList(1, 3, 5, 6, 8), ids(search, null));
		prefs.putBoolean("SmartSearchOccurrenceExcludeSaltWater", true).commit();
		assertEquals(Arrays.asList(1, 5, 6, 8), ids(search, null));
		assertEquals(Arrays.asList(6, 8), ids(search, "american"));
		// clear drops the earlier criteria. Features separated by commas must all match, so
		// Blue,Crest leaves only bird 5.
		prefs.clear().putString("SmartSearchFeatures", "Blue").commit();
		assertEquals(Arrays.asList(5, 7), ids(search, null));
		prefs.putString("SmartSearchFeatures", "Blue,Crest").commit();
		assertEquals(Arrays.asList(5), ids(search, null));
		// whole feature names only
		prefs.putString("SmartSearchFeatures", "Feet").commit();
		assertEquals(Arrays.asList(), ids(search, null));
		prefs.clear().putString("SmartSearchAttributesType", "SEA").commit();
		assertEquals(Arrays.asList(3, 4), ids(search, null));
		// Size classes are chosen by number; in the sample data, class 1 holds only bird 7.
		prefs.clear().putString("SmartSearchAttributesSize", "1").commit();
		assertEquals(Arrays.asList(7), ids(search, null));
		// a size class holds its lower bound and not its upper one
		com.ixmevo.eproducts.sibleybirds.util.BirdDataManager.getDatabase(search).getDatabase()
				.execSQL("UPDATE Birds SET Size = 40 WHERE _id = 5");
		// With bird 5 set to exactly 40, class 2 leaves it out and class 3 takes it in.
		prefs.putString("SmartSearchAttributesSize", "2").commit();
		assertEquals(Arrays.asList(8), ids(search, null));
		prefs.putString("SmartSearchAttributesSize", "3").commit();
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), ids(search, null));
		// The type, common-birds and feature criteria combine, and together they leave only bird
		// 5.
		prefs.putString("SmartSearchAttributesType", "SONG").putBoolean("SmartSearchOccurrenceCommonBirds", true)
				.putString("SmartSearchFeatures", "Crest").commit();
		assertEquals(Arrays.asList(5), ids(search, null));
	}
}
