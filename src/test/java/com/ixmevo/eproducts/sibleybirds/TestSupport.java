/*
 * Prepares the files and static state a test needs before the activity starts. freshInstall clears
 * BirdDataManager's static references and the database file. installed builds on it with a
 * prepared database, its lookups and all bird files. copySampleFiles fills the resource location
 * from the sample folder in the working directory.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Context;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * What a device has before a test begins behind the licence: the app's database folder, and the
 * bird files in the resource location. BirdDataManager keeps process-wide state, which each test
 * starts without.
 */
final class TestSupport {

	/**
	 * Matches the sample/<id>.edf files, and all eight together make a complete install.
	 */
	static final int[] SAMPLE_IDS = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Empties BirdDataManager, removes the database and makes its folder, as a fresh install has it.
	 * The database file goes again when the tests end.
	 */
	static File freshInstall(Context context) throws Exception {
		// Closed before the reflection below clears references, so no open database is left
		// behind.
		BirdDataManager.closeDatabase();
		for (Field field : BirdDataManager.class.getDeclaredFields()) {
			// Only static reference fields are reset to null, and primitive statics keep their
			// values.
			if (Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		File folder = new File(context.getString(StringResourceIds.app_path) + "/databases");
		folder.mkdirs();
		File database = new File(folder, context.getString(StringResourceIds.database_name));
		database.delete();
		database.deleteOnExit();
		return database;
	}

	/** A fresh install whose database is prepared and whose bird files are all in place. */
	static void installed(Context context) throws Exception {
		freshInstall(context);
		BirdDataManager.getDatabase(context).prepareDatabase();
		BirdDataManager.loadLookups(context);
		BirdDataManager.loadTaxonomyOrder(context);
		copySampleFiles(context, SAMPLE_IDS);
	}

	/** Copies the sample .edf files of these birds into the resource location. */
	static void copySampleFiles(Context context, int... ids) throws Exception {
		File location = new File(BirdDataManager.getResourceLocation(context));
		location.mkdirs();
		for (int id : ids) {
			// REPLACE_EXISTING lets a test copy over files left from an earlier setup. A missing
			// sample file makes the copy throw.
			Files.copy(new File("sample", id + ".edf").toPath(), new File(location, id + ".edf").toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private TestSupport() {
	}
}
