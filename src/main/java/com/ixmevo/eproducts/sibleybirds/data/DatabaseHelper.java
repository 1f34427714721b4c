/*
 * Keeps an SQLite database file that ships as an app asset. prepareDatabase copies the asset into
 * place when no openable file exists. When the file's stored version is below this class's
 * version, it replaces the file and carries over MyList rows. The helper's own create and upgrade
 * callbacks are empty, and the class holds a separate read-write handle that ensureOpen reopens on
 * demand. An upgrade caches the rows in memory, overwrites the file, re-inserts the rows and
 * stamps the version.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;
import com.ixmevo.eproducts.sibleybirds.util.MiscUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper
{
	private String assetName;
	private String directory;
	private final Context context;
	private String fileName;
	/**
	 * Target schema version, compared with the version stored in the file and written by
	 * setVersion.
	 */
	private static int version = 5;
	private SQLiteDatabase database;
	
	/**
	 * Left empty because creation and upgrades are done by prepareDatabase from the asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	public DatabaseHelper(Context context, String folder, String assetName, String destFileName)
	{
		super(context, destFileName, null, version);
		this.context = context;
		// Joined to fileName with no separator, so it must end with one.
		directory = folder;
		this.assetName = assetName;
		this.fileName = destFileName;
	}

	private boolean databaseExists()
	{
		SQLiteDatabase database = null;
		try
		{
			// A missing or unopenable file raises SQLiteException, which counts as absent.
			database = SQLiteDatabase.openDatabase(directory + fileName, null, SQLiteDatabase.OPEN_READONLY);
		}
		catch (SQLiteException e)
		{
		}
		if (database != null)
		{
			database.close();
		}
		else
		{
			return false;
		}
		return true;
	}

	private void copyFromAssets() throws IOException
	{
		OutputStream myOutput = new FileOutputStream(directory + fileName);
		InputStream myInput = context.getAssets().open(assetName);
		byte[] buffer = new byte[8192];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0)
		{
			myOutput.write(buffer, 0, length);
		}
		myInput.close();
		myOutput.flush();
		myOutput.close();
	}

	/**
	 * Backs up MyList, replaces the database with the bundled copy and restores the entries.
	 */
	private void upgradeSchema() throws Exception
	{
		ArrayList<MyListEntry> myListCache = new ArrayList<MyListEntry>();
		ensureOpen();
		String backupPath = Environment.getExternalStorageDirectory().getPath() + "/SibleyBirds_Auto_Backup.csv";
		// Runs before anything changes, so a failed backup aborts the upgrade with the data
		// untouched.
		if (!BirdDataManager.exportMyListFull(context, backupPath))
		{
			throw new Exception("Could not create a backup of your list. Please ensure you have sufficient space on " +
					"your internal memory or storage card to store the backup. Please also ensure that your device is not " +
					"attached via cable to a computer.");
		}
		
		try
		{
			Cursor c = getDatabase().rawQuery("SELECT Bird, Location, Region, Latitude, Longitude, Date, Time, Comments FROM [MyList]",
					null);
			c.moveToFirst();
			while (!c.isAfterLast())
			{
				// check if the date contains / and convert it.
				String datetime = c.getString(5);
				if (datetime.indexOf("/") > -1)
				{
					// Slash dates are rewritten with the third part first: parts 3, 7 and year Y
					// become Y-03-07.
					String[] temp = datetime.split("/");
					if (temp[0].length() == 1)
					{
						temp[0] = "0" + temp[0];
					}
					if (temp[1].length() == 1)
					{
						temp[1] = "0" + temp[1];
					}
					datetime = temp[2] + "-" + temp[0] + "-" + temp[1];
				}
				myListCache.add(new MyListEntry(c.getInt(0), "", c.getString(1), c.getString(2), c.getFloat(3), c.getFloat(4),
						datetime, c.getString(6), c.getString(7)));

				c.moveToNext();
			}
			c.close();
		}
		catch (Exception e)
		{
			// fall back to the older table layout
			close();
			rebuildTable();
			return;
		}

		// Closes the handle before the asset overwrites the file; ensureOpen then opens the fresh
		// copy.
		close();
		copyFromAssets();

		ensureOpen();
		String querySql;
		for (int i = 0; i < myListCache.size(); i++)
		{
			querySql = String.format("INSERT INTO [MyList] "
					+ "([Bird], [Location], [Region], [Latitude], [Longitude], [Date], [Time], [Comments]) "
					+ "VALUES (%s, '%s', '%s', %s, %s, '%s', '%s', '%s')", myListCache.get(i).getBirdId(),
					MiscUtils.escapeSql(myListCache.get(i).getLocation()), MiscUtils.escapeSql(myListCache.get(i).getRegion()),
					myListCache.get(i).getLatitude(), myListCache.get(i).getLongitude(), myListCache.get(i).getDate(), myListCache.get(i).getTime(),
					MiscUtils.escapeSql(myListCache.get(i).getComments()));

			getDatabase().execSQL(querySql);
		}
		// Stamping the version makes later prepareDatabase calls skip the upgrade.
		database.setVersion(DatabaseHelper.version);
		close();
	}

	private void rebuildTable() throws IOException
	{
		ArrayList<MyListEntry> myListCache = new ArrayList<MyListEntry>();
		ensureOpen();
	
		Cursor c = getDatabase().rawQuery("SELECT Bird, Location, Date, Comments FROM [MyList]", null);
		c.moveToFirst();
		while (!c.isAfterLast())
		{
			// check if the date contains / and convert it.
			String datetime = c.getString(2);
			if (datetime.indexOf("/") > -1)
			{
				String[] temp = datetime.split("/");
				if (temp[0].length() == 1)
				{
					temp[0] = "0" + temp[0];
				}
				if (temp[1].length() == 1)
				{
					temp[1] = "0" + temp[1];
				}
				datetime = temp[2] + "-" + temp[0] + "-" + temp[1];
			}
	
			// Columns this layout lacks get defaults: empty region, zero coordinates and time
			// 00:00.
			myListCache.add(new MyListEntry(c.getInt(0),"",c.getString(1),"", 0f, 0f, datetime, "00:00", c.getString(3)));
			c.moveToNext();
		}
		c.close();
	
		close();
	
		copyFromAssets();
	
		ensureOpen();
		String querySql;
		for (int i = 0; i < myListCache.size(); i++)
		{
			querySql = String.format("INSERT INTO [MyList] "
					+ "([Bird], [Location], [Region], [Latitude], [Longitude], [Date], [Time], [Comments]) "
					+ "VALUES (%s, '%s', '%s', %s, %s, '%s', '%s', '%s')", myListCache.get(i).getBirdId(),
					MiscUtils.escapeSql(myListCache.get(i).getLocation()), MiscUtils.escapeSql(myListCache.get(i).getRegion()),
					myListCache.get(i).getLatitude(), myListCache.get(i).getLongitude(), myListCache.get(i).getDate(), myListCache.get(i).getTime(),
					MiscUtils.escapeSql(myListCache.get(i).getComments()));
	
			getDatabase().execSQL(querySql);
		}
	
		database.setVersion(DatabaseHelper.version);
		close();
	}

	public SQLiteDatabase getDatabase()
	{
		ensureOpen();
		return database;
	}

	public void prepareDatabase()
	{
		if (!databaseExists())
		{
			try
			{
				// Lets SQLiteOpenHelper create and close its database before the asset copy
				// replaces the file.
				getReadableDatabase().close();
				copyFromAssets();
				ensureOpen();
				database.setVersion(version);
			}
			catch (IOException e)
			{
				// Only IOException is converted here; an SQLiteException from ensureOpen
				// propagates unchanged.
				throw sneakyThrow(new Exception("Could not create the application database."));
			}

			return;
		}

		ensureOpen();
		// Upgrade runs only when the stored version is lower; equal or higher versions are left
		// alone.
		if (database.getVersion() < version)
		{
			try
			{
				upgradeSchema();
			}
			catch (Exception e)
			{
				throw sneakyThrow(new Exception(
						"An error has occurred upgrading the app database. Please report this error to support@birdapp.example and we will help you resolve the error and upgrade. We apologize for the inconvenience."));
			}
		}
	}

	public void ensureOpen()
	{
		// Reopens after close(), so getDatabase always returns an open read-write handle.
		if (database == null || !database.isOpen())
		{
			database = SQLiteDatabase.openDatabase(directory + fileName, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}

	@Override
	public synchronized void close()
	{
		// Closes this class's handle as well as the one SQLiteOpenHelper manages.
		if (database != null)
			database.close();
		super.close();
	}

	@Override
	protected void finalize() throws Throwable
	{
		if (database != null)
			database.close();
		super.finalize();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
