/*
 * Checks the database upgrade the install check runs when it finds an older database.
 * olderDatabase writes a version 4 file with a two-bird Birds table and a My List table in a
 * chosen layout. installCheck dismisses the licence dialog and runs the check until the main menu
 * or an error appears. rows dumps a query together with the version, so both are compared in one
 * string, and the backup CSV on external storage is read back to see what was saved.
 */
package com.ixmevo.eproducts.sibleybirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixmevo.eproducts.sibleybirds.StartApp.launch;
import static com.ixmevo.eproducts.sibleybirds.StartApp.message;
import static com.ixmevo.eproducts.sibleybirds.StartApp.shown;
import static com.ixmevo.eproducts.sibleybirds.StartApp.waitFor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * An older database on the device is upgraded by the install check: My List is backed up, the
 * asset's database replaces it, and the entries come back.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The CSV the upgrade writes before replacing the database. Making this path a folder makes
	 * that write fail.
	 */
	private final File backup = new File(Environment.getExternalStorageDirectory(), "SibleyBirds_Auto_Backup.csv");

	/** An installed app whose database, of version 4, has the given My List table and rows. */
	private File olderDatabase(String myList, String... rows) throws Exception {
		File file = TestSupport.freshInstall(context);
		TestSupport.copySampleFiles(context, TestSupport.SAMPLE_IDS);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		db.execSQL("CREATE TABLE Birds (_id INTEGER PRIMARY KEY, CommonName TEXT)");
		db.execSQL("INSERT INTO Birds VALUES (1, 'Mallard'), (8, 'American Robin')");
		db.execSQL("CREATE TABLE MyList (_id INTEGER PRIMARY KEY, " + myList + ")");
		for (String row : rows) {
			// A NULL key lets SQLite number the rows 1, 2 and so on in insert order. Each row is a
			// raw SQL value list, so quotes inside it must be doubled.
			db.execSQL("INSERT INTO MyList VALUES (NULL, " + row + ")");
		}
		// Marks the file as version 4, which the check is expected to upgrade to 5.
		db.setVersion(4);
		db.close();
		return file;
	}

	/** Runs the install check behind the licence, as a passed check does, until it reports. */
	private static SibleyBirds installCheck() throws Exception {
		SibleyBirds activity = launch();
		shown().dismiss();
		activity.onInstallComplete();
		waitFor(() -> activity.findViewById(ViewIds.ButtonMyList) != null || activity.errorMessage != null);
		return activity;
	}

	private static String rows(File file, String sql) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		// Worked example: version 5 and one row holding 8 give "v5 | 8". A NULL column prints as
		// null and an empty string as nothing, which is why a blank Region shows as two spaces.
		StringBuilder text = new StringBuilder("v" + db.getVersion());
		while (c.moveToNext()) {
			text.append(" |");
			for (int i = 0; i < c.getColumnCount(); i++) {
				text.append(' ').append(c.getString(i));
			}
		}
		c.close();
		db.close();
		return text.toString();
	}

	@Test
	public void fullLayoutEntriesComeBackInTheNewDatabase() throws Exception {
		File file = olderDatabase("Bird INTEGER, Location TEXT, Region TEXT, Latitude NUMERIC, Longitude NUMERIC, Date TEXT, Time TEXT, Comments TEXT",
				"1, 'Pond', 'NY', 40.5, -73.25, '3/7/2009', '08:15', 'Two drakes'",
				"8, 'Kate''s garden', 'NJ', 0, 0, '2010-11-12', '17:00', 'Singing'");
		installCheck();
		// Dates are reformatted to year-month-day with padded fields, and the rest is kept as
		// written. 40.5 and -73.25 are exact in binary, so they read back unchanged.
		assertEquals("v5 | 1 Pond NY 40.5 -73.25 2009-03-07 08:15 Two drakes | 8 Kate's garden NJ 0 0 2010-11-12 17:00 Singing",
				rows(file, "SELECT Bird, Location, Region, Latitude, Longitude, Date, Time, Comments FROM MyList ORDER BY _id"));
		// Eight birds means the asset's Birds table replaced the two-row one.
		assertEquals("v5 | 8", rows(file, "SELECT COUNT(*) FROM Birds"));
		String saved = new String(Files.readAllBytes(backup.toPath()));
		// The backup keeps the old text, dates as written, and adds each bird's common name from
		// the old Birds table.
		assertTrue(saved.contains("\"1\",\"Mallard\",\"Pond\",\"NY\",\"40.5\",\"-73.25\",\"3/7/2009\",\"08:15\",\"Two drakes\""));
	}

	@Test
	public void olderLayoutEntriesAreRebuilt() throws Exception {
		File file = olderDatabase("Bird INTEGER, Location TEXT, Date TEXT, Comments TEXT",
				"8, 'Garden', '12/25/2008', 'Singing'");
		installCheck();
		// Columns the old layout lacked come back as an empty Region, zero coordinates and a
		// midnight time.
		assertEquals("v5 | 8 Garden  0 0 2008-12-25 00:00 Singing",
				rows(file, "SELECT Bird, Location, Region, Latitude, Longitude, Date, Time, Comments FROM MyList"));
		assertTrue(new String(Files.readAllBytes(backup.toPath())).contains("\"Garden\""));
	}

	@Test
	public void withoutABackupTheOldDatabaseStays() throws Exception {
		File file = olderDatabase("Bird INTEGER, Location TEXT, Date TEXT, Comments TEXT",
				"8, 'Garden', '12/25/2008', 'Singing'");
		// A folder at the backup's path blocks the write, which must stop the upgrade before the
		// old database is touched.
		backup.mkdirs();
		SibleyBirds activity = installCheck();
		assertTrue(activity.errorMessage.startsWith("An error has occurred upgrading the app database."));
		assertEquals(activity.errorMessage, message(shown()));
		assertEquals("v4 | 8 Garden 12/25/2008 Singing", rows(file, "SELECT Bird, Location, Date, Comments FROM MyList"));
		assertEquals("v4 | 2", rows(file, "SELECT COUNT(*) FROM Birds"));
	}
}
