/*
 * Holds process-wide static state for the bird guide: the resource folder, one shared
 * DatabaseHelper, cached lookup tables and bird id orderings, and the chosen name language. The
 * resource location and the lookups load lazily on first get. loadLookups and loadTaxonomyOrder
 * read the database field directly, so getDatabase or initDatabase must run before them. MyList
 * sightings go out to CSV through CsvWriter in full, reduced or eBird layouts. They come back
 * through CsvReader in parseCsvBirds, whose nine-column layout matches the export header.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ixmevo.eproducts.sibleybirds.StringResourceIds;
import com.ixmevo.eproducts.sibleybirds.data.BirdSize;
import com.ixmevo.eproducts.sibleybirds.data.DatabaseHelper;
import com.ixmevo.eproducts.sibleybirds.data.MyListEntry;
import com.ixmevo.eproducts.sibleybirds.data.NamePair;
import com.ixmevo.eproducts.sibleybirds.data.PreferenceHelper;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class BirdDataManager
{
	/**
	 * Folder for downloaded resources; null until loadResourceLocation or setResourceLocation
	 * runs, which getResourceLocation triggers on demand.
	 */
	private static String basePath;
	/**
	 * Single shared helper, created by openDatabase only while this is null.
	 */
	private static DatabaseHelper database;
	private static int[] taxonomyIds;
	private static int[] familyIds;
	/**
	 * Lookup caches built together by loadLookups; each stays null until a getter or loadLookups
	 * runs.
	 */
	private static HashMap stateNames;
	private static HashMap typeMap;
	private static HashMap sizeMap;
	private static String rawDatabaseName;
	private static String appPath;
	private static String databaseName;

	/**
	 * Returns initialPath unchanged if it is a readable, writable folder with more than
	 * remainingSize bytes free. Otherwise it tries the override roots, then the internal files
	 * folder, then the roots from findStorageRoots, appending /AppVendor/FieldGuide/ to the first
	 * with room. Returns null when none qualifies.
	 */
	public static String findDownloadPath(Context context, String initialPath, long remainingSize)
	{
		String path = null;

		try
		{
			if (hasEnoughSpace(initialPath, remainingSize))
				path = initialPath;
			else
				throw new Exception("Invalid");
		}
		catch (Exception ex)
		{
			// A missing folder and a StatFs failure on the initial path both land here and send
			// the search on to the fallbacks.
			path = null;
		}

		// Fall back to the configured override paths, then internal storage, then any writable root
		if (path == null)
		{
			String overridePaths = context.getString(StringResourceIds.override_download_path);

			if (overridePaths != null && !overridePaths.equals(""))
			{
				for (String root : overridePaths.split(","))
				{
					if (hasEnoughSpace(root, remainingSize))
					{
						path = root + "/AppVendor/FieldGuide/";
						break;
					}
				}
			}

			if (path == null)
			{
				File testPath = context.getFilesDir();
				if (hasEnoughSpace(testPath.getPath(), remainingSize))
				{
					path = testPath.getPath() + "/AppVendor/FieldGuide/";
				}
				else
				{
					Hashtable availableSpaces = findStorageRoots(remainingSize);
					if (availableSpaces != null && availableSpaces.size() > 0)
					{
						for (Object root : availableSpaces.values())
						{
							// Checked again because findStorageRoots also lists roots whose free
							// space could not be measured.
							if (hasEnoughSpace((String) root, remainingSize))
							{
								path = ((String) root) + "/AppVendor/FieldGuide/";
								break;
							}
						}
					}
				}
			}
		}

		return path;
	}

	public static String getColumnForLanguage(Language language)
	{
		switch(language)
		{
			case Latin:
				return "ScientificName";
			case French:
				return "FrenchName";
			case Spanish:
				return "SpanishName";
			default:
				return "CommonName";
		}
	}
	
	/**
	 * Maps a display label, the folder name followed by its formatted free space, to the path of
	 * each readable and writable folder directly under /. Only folders with more than
	 * remainingSize bytes free are kept.
	 */
	public static Hashtable findStorageRoots(long remainingSize)
	{
		Hashtable results = new Hashtable();
		
		for (File root : new File("/").listFiles())
		{
			if (root.canRead() && root.canWrite())
			{
				try
				{
					StatFs stats = new StatFs(root.getPath());
					// Widening to long before multiplying matters: 1,000,000 blocks of 4096 bytes
					// is 4,096,000,000, past the int maximum of 2,147,483,647.
					long size = (long) stats.getAvailableBlocks() * stats.getBlockSize();
					if (size > remainingSize)
						results.put(root.getName() + " (" + MiscUtils.formatByteSize(size) + " free)", root.getPath());
				}
				catch (Exception ex)
				{
					// A folder StatFs cannot measure is still offered, labelled with unknown free
					// space.
					results.put(root.getName() + " (Unknown free space)", root.getPath());
				}
			}
		}
		
		return results;
	}

	/**
	 * Returns bare file names, not paths, of entries whose name contains .csv anywhere, so
	 * list.csv.bak counts too. Names containing ebird-export, as written by exportEbirdCsv, are
	 * left out.
	 */
	public static List listCsvFiles(String path)
	{
		List allFiles = new ArrayList();
		File dir = new File(path);
		String[] names = dir.list();
		for (int i = 0; i < names.length; i++)
		{
			if (names[i].contains(".csv") && !names[i].contains("ebird-export"))
				allFiles.add(names[i]);
		}
		return allFiles;
	}
	
	public static void closeDatabase()
	{
		if (database != null)
			database.close();
	}

	/**
	 * Reads ResourceLocation from preferences, defaulting to /AppVendor/FieldGuide/ under external
	 * storage, and adds a trailing slash when missing so callers can append file names directly.
	 */
	public static void loadResourceLocation(Context context)
	{
		String preferencePath = PreferenceHelper.getPreferences(context).getString("ResourceLocation", null);
		if (preferencePath == null)
			basePath = Environment.getExternalStorageDirectory().getPath() + "/AppVendor/FieldGuide/";
		else if (!preferencePath.endsWith("/"))
			basePath = preferencePath + "/";
		else
			basePath = preferencePath;
	}
	
	/**
	 * Creates the folder if absent, then stores the path in basePath and in preferences exactly as
	 * given; a trailing slash is only added when loadResourceLocation reads it back.
	 */
	public static void setResourceLocation(Context context, String resourcePath)
	{
		File folder = new File(resourcePath);
		if (!folder.exists())
			folder.mkdirs();
		basePath = resourcePath;
		SharedPreferences prefs = PreferenceHelper.getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("ResourceLocation", basePath);
		editor.commit();
	}

	/**
	 * True only for an existing folder that is both readable and writable and has strictly more
	 * free bytes than size; equal free space is not enough.
	 */
	private static boolean hasEnoughSpace(String testPath, long size)
	{
		boolean hasSpace = false;
		File testFolder = new File(testPath);

		if (testFolder.exists() && testFolder.canWrite() && testFolder.canRead())
		{
			StatFs stats = new StatFs(testPath);
			hasSpace = ((long) stats.getAvailableBlocks() * stats.getBlockSize()) > size;
		}

		return hasSpace;
	}
	
	public static String getCurrentLanguageColumn(Context context)
	{
		return getColumnForLanguage(getLanguage(context));
	}

	public static ArrayList loadBirdsFromCsv(String path)
	{
		return parseCsvBirds(path);
	}

	/**
	 * Writes every MyList sighting joined to its bird's common name, sorted by that name, in nine
	 * columns. On any failure it overwrites the same file through exportMyList and returns that
	 * method's result.
	 */
	public static boolean exportMyListFull(Context context, String path)
	{
		boolean success = true;
		
		try
		{
			File exportFile = new File(path);
			CsvWriter writer = new CsvWriter(new FileWriter(exportFile));
			Cursor cursor = getDatabase(context).getDatabase().rawQuery("SELECT m.Bird, b.CommonName, m.Location, m.Region, m.Latitude, m.Longitude, m.Date, m.Time, m.Comments FROM MyList m INNER JOIN Birds b ON m.Bird = b._id ORDER BY b.CommonName", null);
			// On an empty table moveToFirst leaves the cursor after the last row, so only the
			// header is written.
			cursor.moveToFirst();
			
			writer.writeNext(new String[] { "Id", "Common Name", "Location", "Region", "Latitude", "Longitude", "Date", "Time", "Comments" });
			
			while (!cursor.isAfterLast())
			{
				writer.writeNext(new String[] {
					String.valueOf(cursor.getInt(0)),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3),
					String.valueOf(cursor.getFloat(4)),
					String.valueOf(cursor.getFloat(5)),
					cursor.getString(6),
					cursor.getString(7),
					cursor.getString(8)
				});
				cursor.moveToNext();
			}

			cursor.close();
			writer.close();
		}
		catch (Exception ex)
		{
			success = exportMyList(context, path);
		}

		return success;
	}
	
	/**
	 * Parses the MyLanguage preference, default English, with Enum.valueOf, which throws for a
	 * stored value that names no Language constant.
	 */
	public static Language getLanguage(Context context)
	{
		return Language.valueOf(PreferenceHelper.getPreferences(context).getString("MyLanguage", "English"));
	}

	/**
	 * The header row's width picks the layout: five columns (id, name, location, date, comments)
	 * or nine, matching the export header. Rows of any other width are skipped.
	 */
	private static ArrayList parseCsvBirds(String path)
	{
		ArrayList results;

		try
		{
			results = new ArrayList();
			File file = new File(path);
			CsvReader reader = new CsvReader(new FileReader(file));
			String[] line;
			
			line = reader.readNext();
			
			// The five-column layout has no region, coordinates or time, so these default to an
			// empty region, 0 and 00:00.
			if (line.length == 5)
			{
				while ((line = reader.readNext()) != null)
				{
					if (line.length == 5)
					{
						String date = line[3];
						// Slash dates are read as month/day/year and padded to yyyy-MM-dd, so
						// 3/7/2012 becomes 2012-03-07. Dates without a slash pass through
						// unchanged.
						if (date.indexOf("/") > -1)
						{
							String[] parts = date.split("/");
							if (parts[0].length() == 1)
								parts[0] = "0" + parts[0];
							if (parts[1].length() == 1)
								parts[1] = "0" + parts[1];
							date = parts[2] + "-" + parts[0] + "-" + parts[1];
						}

						results.add(new MyListEntry(
							Integer.parseInt(line[0]),
							line[1],
							line[2],
							"",
							0f,
							0f,
							date,
							"00:00",
							line[4]
							));
					}
				}
			}
			else if (line.length == 9)
			{
				// Nine-column rows map one to one onto MyListEntry; an empty latitude or
				// longitude, as exportMyList writes, becomes 0.
				while ((line = reader.readNext()) != null)
				{
					if (line.length == 9)
					{
						String date = line[6];
						if (date.indexOf("/") > -1)
						{
							String[] parts = date.split("/");
							if (parts[0].length() == 1)
								parts[0] = "0" + parts[0];
							if (parts[1].length() == 1)
								parts[1] = "0" + parts[1];
							date = parts[2] + "-" + parts[0] + "-" + parts[1];
						}

						results.add(new MyListEntry(
							Integer.parseInt(line[0]),
							line[1],
							line[2],
							line[3],
							TextUtils.isEmpty(line[4]) ? 0f : Float.valueOf(line[4]),
							TextUtils.isEmpty(line[5]) ? 0f : Float.valueOf(line[5]),
							date,
							line[7],
							line[8]
							));
					}
				}
			}
			
			// A header of any other width skips both loops and yields an empty list, which
			// importMyList treats as failure.
			reader.close();
		}
		catch (Exception ex)
		{
			// Any exception gives null: an empty file, whose first readNext returns null, a
			// non-numeric id, or an unreadable file.
			results = null;
		}

		return results;
	}

	/**
	 * Writes the same nine-column header as exportMyListFull but fills only id, common name,
	 * location, date and comments. Region, coordinates and time stay blank, and parseCsvBirds
	 * reads them back as 0 coordinates.
	 */
	public static boolean exportMyList(Context context, String path)
	{
		boolean failed = false;
		
		try
		{
			File exportFile = new File(path);
			CsvWriter writer = new CsvWriter(new FileWriter(exportFile));
			Cursor cursor = getDatabase(context).getDatabase().rawQuery("SELECT m.Bird, b.CommonName, m.Location, m.Date, m.Comments FROM MyList m INNER JOIN Birds b ON m.Bird = b._id ORDER BY b.CommonName", null);
			cursor.moveToFirst();
			
			writer.writeNext(new String[] { "Id", "Common Name", "Location", "Region", "Latitude", "Longitude", "Date", "Time", "Comments" });

			while (!cursor.isAfterLast())
			{
				writer.writeNext(new String[] { String.valueOf(cursor.getInt(0)), cursor.getString(1), cursor.getString(2), "", "", "", cursor.getString(3), "", cursor.getString(4) });
				cursor.moveToNext();
			}

			cursor.close();
			writer.close();
		}
		catch (Exception ex)
		{
			failed = true;
		}

		return !failed;
	}

	public static String getResourceLocation(Context context)
	{
		if (basePath == null)
			loadResourceLocation(context);
		return basePath;
	}

	/**
	 * Writes to a sibling file whose name replaces .csv with _ebird-export.csv, so sightings.csv
	 * becomes sightings_ebird-export.csv; listCsvFiles hides such files from import.
	 */
	public static boolean exportEbirdCsv(Context context, String path)
	{
		boolean failed = false;
		
		try
		{
			File exportFile = new File(path.replace(".csv", "_ebird-export.csv"));
			CsvWriter writer = new CsvWriter(new FileWriter(exportFile));
			Cursor cursor = getDatabase(context).getDatabase().rawQuery("SELECT m.Bird, b.CommonName, b.ScientificName, b.CommonFamily, m.Location, m.Region, m.Latitude, m.Longitude, m.Date, m.Time, m.Comments FROM MyList m INNER JOIN Birds b ON m.Bird = b._id ORDER BY b.CommonName", null);
			cursor.moveToFirst();

			// One sighting per row in eBird record format, without a header line
			while (!cursor.isAfterLast())
			{
				// The date is rewritten from yyyy-MM-dd to MM/dd/yyyy, so 2012-03-07 becomes
				// 03/07/2012. A stored date in another form throws ParseException, and the export
				// returns false.
				writer.writeNext(new String[] {
					cursor.getString(1),
					cursor.getString(3),
					"",
					"1",
					"",
					cursor.getString(4),
					String.valueOf(cursor.getFloat(6)),
					String.valueOf(cursor.getFloat(7)),
					new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(cursor.getString(8))),
					cursor.getString(9),
					"",
					"ZA",
					"",
					"1",
					"",
					"Y",
					"",
					"",
					cursor.getString(10)
				});
				cursor.moveToNext();
			}

			cursor.close();
			writer.close();
		}
		catch (Exception ex)
		{
			failed = true;
		}

		return !failed;
	}

	/**
	 * Each getter triggers loadLookups when its own map is null, which rebuilds all three maps.
	 */
	public static HashMap getStateNames(Context context)
	{
		if (stateNames == null)
			loadLookups(context);
		return stateNames;
	}

	/**
	 * Replaces MyList with the file's rows. An unreadable or empty file leaves MyList untouched,
	 * and so does a failed insert, which returns false.
	 */
	public static boolean importMyList(Context context, String path)
	{
		boolean failed = false;

		try
		{
			ArrayList data = parseCsvBirds(path);
			
			if (data == null || data.size() <= 0)
				failed = true;
			else
			{
				getDatabase(context).getDatabase().beginTransaction();
				try
				{
					getDatabase(context).getDatabase().execSQL("DELETE FROM MyList");
					for (int i = 0; i < data.size(); i++)
					{
						// Text fields pass through MiscUtils.escapeSql and sit in single quotes.
						// Bird id, latitude and longitude are formatted unquoted, so a latitude of
						// 0 is written as 0.0.
						String query = String.format("INSERT INTO [MyList] ([Bird], [Location], [Region], [Latitude], [Longitude], [Date], [Time], [Comments]) VALUES (%s, '%s', '%s', %s, %s, '%s', '%s', '%s')",
							((MyListEntry) data.get(i)).getBirdId(),
							MiscUtils.escapeSql(((MyListEntry) data.get(i)).getLocation()),
							MiscUtils.escapeSql(((MyListEntry) data.get(i)).getRegion()),
							((MyListEntry) data.get(i)).getLatitude(),
							((MyListEntry) data.get(i)).getLongitude(),
							MiscUtils.escapeSql(((MyListEntry) data.get(i)).getDate()),
							MiscUtils.escapeSql(((MyListEntry) data.get(i)).getTime()),
							MiscUtils.escapeSql(((MyListEntry) data.get(i)).getComments())
							);
						getDatabase(context).getDatabase().execSQL(query);
					}
					getDatabase(context).getDatabase().setTransactionSuccessful();
				}
				finally
				{
					getDatabase(context).getDatabase().endTransaction();
				}
			}
		}
		catch (Exception ex)
		{
			failed = true;
		}

		return !failed;
	}

	public static HashMap getTypes(Context context)
	{
		if (typeMap == null)
			loadLookups(context);
		return typeMap;
	}

	public static HashMap getSizes(Context context)
	{
		if (sizeMap == null)
			loadLookups(context);
		return sizeMap;
	}

	public static void initDatabase(Context context)
	{
		openDatabase(context);
	}

	public static DatabaseHelper getDatabase(Context context)
	{
		if (database == null)
			openDatabase(context);
		return database;
	}

	/**
	 * Caches bird ids in taxonomy order and in family-then-name order. It uses the database field
	 * directly, so the database must already be open.
	 */
	public static void loadTaxonomyOrder(Context context)
	{
		Cursor cursor = database.getDatabase().rawQuery("SELECT b._id, b.CommonName, b.Taxonomy FROM Birds b ORDER BY b.TaxonomyIndex", null);
		taxonomyIds = new int[cursor.getCount()];
		cursor.moveToFirst();

		for (int i = 0; i < taxonomyIds.length; i++)
		{
			taxonomyIds[i] = cursor.getInt(0);
			cursor.moveToNext();
		}

		cursor.close();

		cursor = database.getDatabase().rawQuery("SELECT _id, CommonName, CommonFamily FROM Birds ORDER BY CommonFamily, CommonName", null);
		familyIds = new int[cursor.getCount()];
		cursor.moveToFirst();

		for (int i = 0; i < familyIds.length; i++)
		{
			familyIds[i] = cursor.getInt(0);
			cursor.moveToNext();
		}

		cursor.close();
	}

	/**
	 * Rebuilds all three lookup maps from the States, Types and Sizes tables; like
	 * loadTaxonomyOrder, it needs the database already opened.
	 */
	public static void loadLookups(Context context)
	{
		stateNames = new HashMap();
		Cursor cursor = database.getDatabase().rawQuery("SELECT _id, Name FROM [States]", null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			stateNames.put(cursor.getString(0), cursor.getString(1));
			cursor.moveToNext();
		}

		cursor.close();
		typeMap = new HashMap();
		cursor = database.getDatabase().rawQuery("SELECT _id, Code, Name FROM [Types]", null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			typeMap.put(cursor.getString(1), new NamePair(cursor.getString(1), cursor.getString(2)));
			cursor.moveToNext();
		}

		cursor.close();
		sizeMap = new HashMap();
		cursor = database.getDatabase().rawQuery("SELECT _id, Name, LowerSize, UpperSize FROM [Sizes]", null);

		cursor.moveToFirst();

		while (!cursor.isAfterLast())
		{
			// Sizes are keyed by _id read as a string, while BirdSize also receives the id as an
			// int.
			sizeMap.put(cursor.getString(0), new BirdSize(cursor.getInt(0), cursor.getString(1), cursor.getFloat(2), cursor.getFloat(3)));
			cursor.moveToNext();
		}

		cursor.close();
	}

	/**
	 * Builds the databases folder path from the app_path resource and reads both database names
	 * before deciding whether a new helper is needed.
	 */
	private static void openDatabase(Context context)
	{
		appPath = context.getString(StringResourceIds.app_path) + "/databases/";
		rawDatabaseName = context.getString(StringResourceIds.database_raw_name);
		databaseName = context.getString(StringResourceIds.database_name);
		if (database == null)
			database = new DatabaseHelper(context, appPath, rawDatabaseName, databaseName);
	}
}
