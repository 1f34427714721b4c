/*
 * Tests the personal sighting list from end to end. It covers adding entries with a location
 * chooser and a GPS fix; viewing them grouped by name, location and date and as a gallery;
 * filtering, editing, deleting and clearing; comparing two picks; and exporting and importing CSV
 * files. log seeds rows straight into the MyList table and row reads results back, so each test
 * checks both what the screens show and what the database holds. ok confirms dialogs through their
 * positive button, and receiveResult hands the results of started activities back by hand. The
 * last test calls the CSV loader directly to pin down which rows it accepts.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.data.MyListEntry;
import com.ixmevo.eproducts.sibleybirds.ui.DateDialog;
import com.ixmevo.eproducts.sibleybirds.ui.TimeSelectDialog;
import com.ixmevo.eproducts.sibleybirds.ui.list.SectionEntry;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyListTest {

	Context app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestSupport.installed(app);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the dialog's positive button, then drains the main looper so any work the click posts
	 * has finished.
	 */
	static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Builds a menu item with id 0 and only a title, for screens that pick the action by its
	 * title, such as Save and Delete.
	 */
	static RoboMenuItem titled(String title) {
		RoboMenuItem item = new RoboMenuItem(0);
		item.setTitle(title);
		return item;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Inserts a sighting directly, with a fixed region and a time of 08:30, bypassing the add
	 * screen; latitude and longitude are left unset.
	 */
	static void log(int bird, String location, String date, String comments) {
		BirdDataManager.getDatabase(RuntimeEnvironment.getApplication()).getDatabase().execSQL(
				"INSERT INTO MyList (Bird, Location, Region, Date, Time, Comments) VALUES (?, ?, 'Region', ?, '08:30', ?)",
				new Object[] { bird, location, date, comments });
	}

	/** The first row of a query, its columns joined by |. */
	static String row(String sql) {
		// The query must return at least one row: on an empty result moveToFirst is false and
		// reading column 0 fails.
		Cursor c = BirdDataManager.getDatabase(RuntimeEnvironment.getApplication()).getDatabase().rawQuery(sql, null);
		c.moveToFirst();
		StringBuilder b = new StringBuilder(c.getString(0));
		for (int i = 1; i < c.getColumnCount(); i++) {
			b.append('|').append(c.getString(i));
		}
		c.close();
		return b.toString();
	}

	/** Sends the GpsDialog on screen a fix and presses its OK. */
	static void gpsFix(double lat, double lon) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		// Delivers the fix to the location listeners the dialog registered; the following idle
		// runs their callbacks.
		shadowOf(lm).simulateLocation(fix);
		idle();
		// the fix outlasts the two-minute wait
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		// Checks that the dialog now reports the coordinates before confirming it.
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(ViewIds.message)).getText().toString().startsWith("GPS coordinates"));
		ok(ShadowDialog.getLatestDialog());
	}

	/** Picks a location in the chooser that the activity starts from its location field. */
	static void chooseLocation(Activity a, int field, String typed) {
		// The field's text before the click is what the chooser must receive as Selected, with
		// null standing for an empty field.
		String current = text(a, field);
		a.findViewById(field).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		// The chooser must be started for a result with request code 931, since that result is how
		// the chosen location reaches this field.
		assertEquals(931, chooser.requestCode);
		assertEquals(current.isEmpty() ? null : current, chooser.intent.getStringExtra("Selected"));
		// Builds the chooser from the very intent that was started, so it sees the same Selected
		// extra.
		Locations locations = Robolectric.buildActivity(Locations.class, chooser.intent).setup().get();
		// A non-null typed name is saved as a new location; null picks the first location already
		// listed.
		if (typed != null) {
			((EditText) locations.findViewById(ViewIds.LocationsNewEditText)).setText(typed);
			locations.onOptionsItemSelected(titled("Save"));
		} else {
			ListView existing = (ListView) locations.findViewById(ViewIds.LocationsListView);
			existing.performItemClick(null, 0, 0);
		}
		// Hands the chooser's result code and data back to the calling screen, as if the chooser
		// had finished.
		shadowOf(a).receiveResult(chooser.intent, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
	}

	static List<String> sections(ViewList list) {
		List<String> names = new ArrayList<String>();
		// Collects the names of the adapter's sections in the order they are shown.
		for (Object s : list.adapter.getSectionList()) {
			names.add(((SectionEntry) s).getName());
		}
		return names;
	}

	@Test
	public void sightingsLoggedWithTheChooserAndGpsShowUnderEachGrouping() {
		// The GPS provider is enabled so that the GPS dialog can receive the fix sent by gpsFix.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AddListEntry add = Robolectric.buildActivity(AddListEntry.class, new Intent(app, AddListEntry.class).putExtra("Index", 1)).setup().get();
		// The first entry, for bird 1, saves Marsh Pond through the chooser as a new location.
		chooseLocation(add, ViewIds.add_list_entry_location_edittext, "Marsh Pond");
		assertEquals("Marsh Pond", text(add, ViewIds.add_list_entry_location_edittext));
		add.onOptionsItemSelected(titled("Save"));

		add = Robolectric.buildActivity(AddListEntry.class, new Intent(app, AddListEntry.class).putExtra("Index", 3)).setup().get();
		// The second entry picks from the chooser's existing list, whose first and only row is the
		// Marsh Pond saved above.
		chooseLocation(add, ViewIds.add_list_entry_location_edittext, null);
		assertEquals("Marsh Pond", text(add, ViewIds.add_list_entry_location_edittext));
		add.findViewById(ViewIds.add_list_entry_gps_edittext).performClick();
		gpsFix(51.5074, -0.1278);
		// The field shows five decimals while the row keeps the plain double, so 51.5074 is shown
		// as 51.50740.
		assertEquals("51.50740, -0.12780", text(add, ViewIds.add_list_entry_gps_edittext));
		add.onOptionsItemSelected(titled("Save"));
		assertEquals("51.5074|-0.1278", row("SELECT Latitude, Longitude FROM MyList WHERE Bird = 3"));

		ViewList list = Robolectric.buildActivity(ViewList.class).setup().get();
		assertEquals(2, list.adapter.getCount());
		// Grouped by name, the sections come in alphabetical order, Herring Gull before Mallard.
		assertEquals(List.of("Herring Gull", "Mallard"), sections(list));
		assertEquals("2 entries", list.getActionBar().getSubtitle());
		shadowOf(list).clickMenuItem(R.id.menu_view_list_location);
		assertEquals(List.of("Marsh Pond"), sections(list));
		shadowOf(list).clickMenuItem(R.id.menu_view_list_date);
		// Both entries were saved today, so the date grouping has a single section named by
		// today's date in MM/dd/yyyy.
		assertEquals(List.of(new SimpleDateFormat("MM/dd/yyyy").format(new Date())), sections(list));
		shadowOf(list).clickMenuItem(ViewIds.menu_view_gallery);
		// The gallery shows one row per group; with both entries in the one date group, its count
		// reads 2.
		assertEquals(1, list.adapter.getCount());
		View group = list.adapter.getView(0, null, list.listView);
		assertEquals("2", ((TextView) group.findViewById(ViewIds.count)).getText().toString());
	}

	@Test
	public void theFilterNarrowsTheList() throws Exception {
		log(1, "Marsh Pond", "2012-05-01", "");
		log(3, "Harbour", "2012-05-02", "");
		ViewList list = Robolectric.buildActivity(ViewList.class).setup().get();
		((EditText) list.findViewById(ViewIds.view_list_filter_edittext)).setText("harb");
		// The filter is applied asynchronously, and "harb" matches Harbour regardless of case. The
		// loop polls up to 200 times at 10 ms, draining the looper each time, until one row is
		// left.
		for (int i = 0; i < 200 && list.adapter.getCount() != 1; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, list.adapter.getCount());
		assertEquals("1 entry", list.getActionBar().getSubtitle());
		// Only bird 3, logged at Harbour, remains.
		assertEquals(List.of(3), list.birdIds);
	}

	@Test
	public void aTapEditsAndSavesTheEntryAndDeleteRemovesIt() {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		log(1, "Marsh Pond", "2012-05-01", "two drakes");
		ViewList list = Robolectric.buildActivity(ViewList.class).setup().get();
		// A tap on the row opens the editor for a result, with request code 911; the editor is
		// then built from that same intent.
		list.listView.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(911, started.requestCode);
		EditListEntry edit = Robolectric.buildActivity(EditListEntry.class, started.intent).setup().get();
		assertEquals("Mallard", text(edit, ViewIds.EditListEntryNameEditText));
		assertEquals("Marsh Pond", text(edit, ViewIds.EditListEntryLocationEditText));
		assertEquals("two drakes", text(edit, ViewIds.EditListEntryCommentsEditText));

		chooseLocation(edit, ViewIds.EditListEntryLocationEditText, "Harbour");
		edit.findViewById(ViewIds.EditListEntryGpsEditText).performClick();
		gpsFix(52.20531, 0.12182);
		// Only the hour is changed, so the minutes of the logged 08:30 stay and the time becomes
		// 17:30.
		edit.findViewById(ViewIds.EditListEntryTimeEditText).performClick();
		((TimeSelectDialog) ShadowDialog.getLatestDialog()).getTimePicker().setCurrentHour(17);
		ok(ShadowDialog.getLatestDialog());
		// DatePicker months count from zero, so updateDate(2013, 2, 7) is stored as 2013-03-07.
		edit.findViewById(ViewIds.EditListEntryDateEditText).performClick();
		((DateDialog) ShadowDialog.getLatestDialog()).getDatePicker().updateDate(2013, 2, 7);
		ok(ShadowDialog.getLatestDialog());
		assertEquals("17:30", text(edit, ViewIds.EditListEntryTimeEditText));
		((EditText) edit.findViewById(ViewIds.EditListEntryCommentsEditText)).setText("three drakes");
		edit.onOptionsItemSelected(titled("Save"));
		assertTrue(edit.isFinishing());
		// Casting the coordinates to text checks the exact stored values rather than a formatted
		// view of them.
		assertEquals("Harbour|52.20531|0.12182|2013-03-07|17:30|three drakes",
				row("SELECT Location, CAST(Latitude AS TEXT), CAST(Longitude AS TEXT), Date, Time, Comments FROM MyList"));
		// The editor's OK result is passed back to the list, which still groups the entry under
		// Mallard.
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(List.of("Mallard"), sections(list));

		// Reopening shows the saved coordinates with five decimals, and saving again without
		// changes writes the same values back.
		edit = Robolectric.buildActivity(EditListEntry.class, started.intent).setup().get();
		assertEquals("52.20531, 0.12182", text(edit, ViewIds.EditListEntryGpsEditText));
		edit.onOptionsItemSelected(titled("Save"));
		assertEquals("52.20531|0.12182", row("SELECT CAST(Latitude AS TEXT), CAST(Longitude AS TEXT) FROM MyList"));
		edit = Robolectric.buildActivity(EditListEntry.class, started.intent).setup().get();
		// Delete is confirmed through its dialog before the row count is checked.
		edit.onOptionsItemSelected(titled("Delete"));
		ok(ShadowDialog.getLatestDialog());
		assertEquals("0", row("SELECT COUNT(*) FROM MyList"));
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
		// With no entries left, the list shows its failed text view.
		assertEquals(View.VISIBLE, list.findViewById(ViewIds.view_list_failed_textview).getVisibility());
	}

	@Test
	public void pickingTwoOpensTheComparisonAndLeavesNoneChecked() {
		log(1, "Marsh Pond", "2012-05-01", "");
		log(3, "Harbour", "2012-05-02", "");
		ViewList list = Robolectric.buildActivity(ViewList.class).setup().get();
		// In compare mode, two row taps start the comparison instead of opening an entry.
		shadowOf(list).clickMenuItem(ViewIds.menu_compare_on);
		list.listView.performItemClick(null, 0, 0);
		list.listView.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(DisplayComparison.class.getName(), started.intent.getComponent().getClassName());
		// Indexes holds the bird ids in list order, Herring Gull (3) then Mallard (1). Index1 and
		// Index2 are the picked positions in that list, not bird ids.
		assertEquals(List.of(3, 1), started.intent.getIntegerArrayListExtra("Indexes"));
		assertEquals(0, started.intent.getIntExtra("Index1", -1));
		assertEquals(1, started.intent.getIntExtra("Index2", -1));
		// Starting the comparison clears the picks, so the next pair starts fresh.
		assertEquals(0, list.listView.getCheckedItemCount());

		// In the gallery the picks are the cells' check boxes.
		shadowOf(list).clickMenuItem(ViewIds.menu_view_gallery);
		CheckBox first = (CheckBox) list.adapter.getView(0, null, list.listView).findViewById(ViewIds.check);
		CheckBox second = (CheckBox) list.adapter.getView(1, null, list.listView).findViewById(ViewIds.check);
		first.performClick();
		second.performClick();
		started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(0, started.intent.getIntExtra("Index1", -1));
		assertEquals(1, started.intent.getIntExtra("Index2", -1));
		// Cells built after the comparison returns show no tick in either box.
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertFalse(((CheckBox) list.adapter.getView(0, null, list.listView).findViewById(ViewIds.check)).isChecked());
		assertFalse(((CheckBox) list.adapter.getView(1, null, list.listView).findViewById(ViewIds.check)).isChecked());
	}

	@Test
	public void clearEmptiesTheList() {
		log(1, "Marsh Pond", "2012-05-01", "");
		ViewList list = Robolectric.buildActivity(ViewList.class).setup().get();
		// Clearing asks for confirmation, then empties both the adapter and the table.
		shadowOf(list).clickMenuItem(R.id.menu_view_list_clear);
		ok(ShadowDialog.getLatestDialog());
		assertEquals(0, list.adapter.getCount());
		assertEquals(View.VISIBLE, list.findViewById(ViewIds.view_list_failed_textview).getVisibility());
		assertEquals("0", row("SELECT COUNT(*) FROM MyList"));
	}

	/**
	 * Opens the export dialog, picks an export kind by its spinner position and types the file
	 * name; the caller presses OK.
	 */
	static AlertDialog export(ViewList list, int kind, String name) {
		shadowOf(list).clickMenuItem(R.id.menu_view_list_export);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(ViewIds.ExportToSpinner)).setSelection(kind);
		((EditText) dialog.findViewById(ViewIds.ExportNameEditText)).setText(name);
		return dialog;
	}

	@Test
	public void exportWritesFilesThatImportReadsBack() throws Exception {
		// The location holds a comma, and the comments hold quotes and a newline, so the round
		// trip checks CSV quoting and escaping.
		log(1, "Marsh Pond, north", "2012-05-01", "two \"drakes\"\nand a hen");
		log(3, "Harbour", "2012-05-02", "");
		ViewList list = Robolectric.buildActivity(ViewList.class).setup().get();
		String dir = Environment.getExternalStorageDirectory().getPath();

		AlertDialog dialog = export(list, 0, "");
		// An empty name keeps OK disabled.
		assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
		((EditText) dialog.findViewById(ViewIds.ExportNameEditText)).setText("birds");
		// The destination is the external storage directory plus the name and .csv.
		assertEquals(dir + "/birds.csv", ((TextView) dialog.findViewById(ViewIds.ExportDestValueTextView)).getText().toString());
		ok(dialog);
		assertTrue(new File(dir, "birds.csv").exists());

		dialog = export(list, 2, "birds");
		// Kind 2 appends _ebird-export to the file name.
		assertEquals(dir + "/birds_ebird-export.csv", ((TextView) dialog.findViewById(ViewIds.ExportDestValueTextView)).getText().toString());
		ok(dialog);
		List<String> ebird = Files.readAllLines(new File(dir, "birds_ebird-export.csv").toPath());
		// Unset coordinates come out as 0.0, and the date is rewritten from 2012-05-02 to
		// 05/02/2012.
		assertTrue(ebird.get(0).startsWith("\"Herring Gull\",\"Gulls\",\"\",\"1\",\"\",\"Harbour\",\"0.0\",\"0.0\",\"05/02/2012\""));

		// Kind 1 starts a chooser intent, and the ACTION_SEND it wraps carries mail.csv as its
		// stream.
		ok(export(list, 1, "mail"));
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/mail.csv"));

		// An extra entry is logged so that the effect of importing on existing rows can be seen.
		log(4, "Beach", "2012-06-01", "");
		shadowOf(list).clickMenuItem(R.id.menu_view_list_import);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Spinner files = (Spinner) dialog.findViewById(ViewIds.ImportFromSpinner);
		assertEquals(2, files.getCount());
		// The preview of the selected file is filled only after the looper runs.
		idle();
		assertEquals(2, ((ListView) dialog.findViewById(ViewIds.ImportPreviewListView)).getAdapter().getCount());
		// The warning is visible before OK. After the import, the Beach entry for bird 4 is gone,
		// so importing replaces the list rather than adding to it.
		assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.ImportWarnTextView).getVisibility());
		ok(dialog);
		assertEquals(List.of("Herring Gull", "Mallard"), sections(list));
		// The comma, the doubled quotes and the newline survive export and import unchanged.
		assertEquals("Marsh Pond, north|two \"drakes\"\nand a hen", row("SELECT Location, Comments FROM MyList WHERE Bird = 1"));
	}

	static File csv(String content) throws Exception {
		// Each call writes a new temporary file, so no two checks share CSV content.
		File f = File.createTempFile("mylist", ".csv");
		Files.writeString(f.toPath(), content);
		return f;
	}

	@Test
	public void csvRulesForFiveAndNineColumns() throws Exception {
		// A five-column file: the header is skipped, the Harbour row with only four fields is
		// dropped, and M/d/yyyy dates become yyyy-MM-dd, so 12/25/2011 becomes 2011-12-25.
		ArrayList five = BirdDataManager.loadBirdsFromCsv(csv("Id,Name,Location,Date,Comments\n"
				+ "1,Mallard,\"Pond, north\",3/7/2009,\"two \"\"drakes\"\"\nand a hen\"\n"
				+ "3,Herring Gull,Harbour,2010-11-02\n"
				+ "4,Laughing Gull,Beach,12/25/2011,x\n").getPath());
		assertEquals(2, five.size());
		MyListEntry e = (MyListEntry) five.get(0);
		// Fields that a five-column file lacks get defaults: an empty region, a time of 00:00 and
		// a latitude of 0.0. A quoted field keeps its comma, its doubled quotes and its newline.
		assertEquals("1|Mallard|Pond, north||2009-03-07|00:00|two \"drakes\"\nand a hen|0.0", e.getBirdId() + "|" + e.getName() + "|"
				+ e.getLocation() + "|" + e.getRegion() + "|" + e.getDate() + "|" + e.getTime() + "|" + e.getComments() + "|" + e.getLatitude());
		assertEquals("2011-12-25", ((MyListEntry) five.get(1)).getDate());

		// A nine-column file: the last row has only eight fields and is dropped, while an empty
		// final field still counts as a field.
		ArrayList nine = BirdDataManager.loadBirdsFromCsv(csv("a,b,c,d,e,f,g,h,i\n"
				+ "2,Wood Duck,Lake,Region,51.5,-0.25,2012-05-01,07:15,\n"
				+ "5,Blue Jay,Park,Region,,,1/2/2013,08:00,ok\n"
				+ "6,American Crow,Park,Region,1,2,2013-01-02,08:00\n").getPath());
		assertEquals(2, nine.size());
		e = (MyListEntry) nine.get(0);
		assertEquals("Lake|51.5|-0.25|07:15|", e.getLocation() + "|" + e.getLatitude() + "|" + e.getLongitude() + "|" + e.getTime() + "|" + e.getComments());
		e = (MyListEntry) nine.get(1);
		// Empty latitude and longitude give 0.0, and 1/2/2013 becomes 2013-01-02.
		assertEquals("0.0|2013-01-02", e.getLatitude() + "|" + e.getDate());

		// A file whose column count matches neither rule yields an empty list, and an empty file
		// yields null. Importing a header-only file returns false.
		assertEquals(0, BirdDataManager.loadBirdsFromCsv(csv("a,b,c\n1,2,3\n").getPath()).size());
		assertNull(BirdDataManager.loadBirdsFromCsv(csv("").getPath()));
		assertFalse(BirdDataManager.importMyList(app, csv("a,b,c\n").getPath()));
	}
}
