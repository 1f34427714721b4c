/*
 * Checks the add-entry screen end to end under Robolectric. The log menu item of a bird's display
 * opens the entry screen prefilled with that bird, today's date and a time. A save without a
 * location is refused. A save after picking a date and time in their dialogs writes exactly one My
 * List row. The table is queried directly, so the test checks what was stored, not what the screen
 * shows.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.ixmevo.eproducts.sibleybirds.ui.DateDialog;
import com.ixmevo.eproducts.sibleybirds.ui.TimeSelectDialog;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AddListEntryTest {

	@Before
	public void setUp() throws Exception {
		// Run before each test so every test starts from the installed state that TestSupport sets
		// up.
		TestSupport.installed(RuntimeEnvironment.getApplication());
	}

	/**
	 * Counts every My List row straight from the database, so a refused save shows as 0 rows
	 * whatever the screen says.
	 */
	private static int myListRows() {
		Cursor c = BirdDataManager.getDatabase(RuntimeEnvironment.getApplication()).getDatabase()
				.rawQuery("SELECT Bird, Location, Date, Time FROM MyList", null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Test
	public void logItemOpensTheEntryAndSaveAddsOneRow() {
		// Index 1 of the sample birds, which the entry screen shows as Wood Duck.
		Display display = DisplayTest.start(1);
		shadowOf(display).clickMenuItem(ViewIds.menu_log);
		AddListEntry entry = Robolectric.buildActivity(AddListEntry.class, shadowOf(display).getNextStartedActivity())
				.setup().get();
		assertEquals("Wood Duck", text(entry, ViewIds.add_list_entry_name_edittext));
		assertEquals(DateFormat.getDateFormat(entry).format(new Date()), text(entry, ViewIds.add_list_entry_date_edittext));
		// Only the time's shape is checked, since the clock moves while the test runs.
		assertTrue(text(entry, ViewIds.add_list_entry_time_edittext).matches("\\d\\d:\\d\\d"));

		RoboMenuItem save = new RoboMenuItem();
		save.setTitle("Save");
		entry.onOptionsItemSelected(save);
		// The save is refused before any write, so the table stays empty.
		assertEquals("Please enter a location", ShadowToast.getTextOfLatestToast());
		assertEquals(0, myListRows());

		((EditText) entry.findViewById(ViewIds.add_list_entry_location_edittext)).setText("Central Park");
		entry.findViewById(ViewIds.add_list_entry_date_edittext).performClick();
		DateDialog date = (DateDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is stored as 05.
		date.getDatePicker().updateDate(2024, 4, 17);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The picked value reaches the field through the main looper, so the looper is drained
		// before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		entry.findViewById(ViewIds.add_list_entry_time_edittext).performClick();
		TimeSelectDialog time = (TimeSelectDialog) ShadowDialog.getLatestDialog();
		time.getTimePicker().setCurrentHour(7);
		time.getTimePicker().setCurrentMinute(5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Second save, now with a location, date and time set.
		entry.onOptionsItemSelected(save);

		Cursor c = BirdDataManager.getDatabase(entry).getDatabase()
				.rawQuery("SELECT Bird, Location, Date, Time FROM MyList", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The Bird column stores the bird's number, 2, not its name.
		assertEquals(2, c.getInt(0));
		assertEquals("Central Park", c.getString(1));
		assertEquals("2024-05-17", c.getString(2));
		// Time is stored as 24-hour HH:mm, so hour 7 and minute 5 give 07:05.
		assertEquals("07:05", c.getString(3));
		c.close();
		// A successful save closes the screen.
		assertTrue(entry.isFinishing());
	}

	private static String text(AddListEntry entry, int id) {
		return ((EditText) entry.findViewById(id)).getText().toString();
	}
}
