/*
 * Looks up a bird's names in the Birds table, then parses a binary resource file into byte ranges
 * for clips, tracks, an image and a description. The ranges are read from the file on demand, and
 * tracks play through one MediaPlayer. playTrack opens a stream on the file, resets the player,
 * and points it at the track's range in that stream's descriptor. It then attaches the
 * PreparedListener, CompletionListener and ErrorListener classes. Those listeners share the
 * player, looping, paused and listener fields with this class: the first starts playback, and the
 * other two clear paused and close the stream.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;
import com.ixmevo.eproducts.sibleybirds.util.IndexListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class BirdResource
{
	public int birdId;
	public String commonName;
	public String localName;
	public String scientificName;
	public boolean hasImage;
	public boolean hasDescription;
	public Vector clips;
	public Vector tracks;
	public IndexListener listener;
	public int recordId;
	private Context context;
	final MediaPlayer player = new MediaPlayer();
	private Segment image;
	private Segment description;
	/**
	 * Index last passed to playTrack, used by replay and by the pause and stop callbacks.
	 */
	private int currentIndex = 0;
	/**
	 * True from pause() until stop(), completion or error; package-visible so the listener classes
	 * can clear it.
	 */
	boolean paused = false;
	public boolean looping = false;
	public boolean autoAdvance = false;
	
	public BirdResource(Context context, int birdId)
	{
		super();
		
		this.context = context;
		this.birdId = birdId;

		String localCol = BirdDataManager.getCurrentLanguageColumn(context);
		SQLiteDatabase db = BirdDataManager.getDatabase(context).getDatabase();
		Cursor c = db.rawQuery("SELECT _id, CommonName, " + localCol + ", ScientificName FROM Birds WHERE _id = " + birdId,
				null);
		// Expects a row for birdId; with none, the cursor has no current row and getInt throws.
		c.moveToFirst();
		recordId = c.getInt(0);
		commonName = c.getString(1);
		localName = c.getString(2);
		scientificName = c.getString(3);
		c.close();
		
		// Runs after the name lookup; on failure the Exception escapes unchecked, so no
		// half-loaded instance is returned.
		if (!this.load())
		{
			throw sneakyThrow(new Exception("Could not open the resource file for the selected bird. The file is either missing or " +
					"corrupt. Please ensure the file: '" + BirdDataManager.getResourceLocation(context) + birdId + ".edf' exists. " +
							"If the file exists it is probably corrupt - in which case, please re-download and replace the file."));
		}
	}
	
	private File getResourceFile()
	{
		return new File(BirdDataManager.getResourceLocation(context) + birdId + ".edf");
	}
	
	private boolean load()
	{
		try
		{
			File fp = getResourceFile();
			if (fp.exists())
			{
				FileInputStream fis = new FileInputStream(fp);
				DataInputStream dis = new DataInputStream(fis);
				
				// Header: clip table, track table, then the image and description segments
				clips = new Vector(readCount(dis, fp.length()));
				// Vector(n) has capacity exactly n, so the loop reads count (offset, length) int
				// pairs of 8 bytes each.
				for (int i = 0; i < clips.capacity(); i++)
				{
					clips.addElement(new Segment(dis.readInt(), dis.readInt()));
				}
				tracks = new Vector(readCount(dis, fp.length()));
				for (int i = 0; i < tracks.capacity(); i++)
				{
					tracks.addElement(new Segment(dis.readInt(), dis.readInt()));
				}
				// Flag then range for the image, then for the description; any flag other than 1
				// means absent, and the range is read anyway, which moves the stream to the next
				// field.
				hasImage = dis.readInt() == 1;
				image = new Segment(dis.readInt(), dis.readInt());
				hasDescription = dis.readInt() == 1;
				description = new Segment(dis.readInt(), dis.readInt());
				
				dis.close();
				fis.close();
				return true;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// False for a missing file or any read error, including a rejected count.
		return false;
	}
	
	public MediaPlayer getPlayer() { return player; }

	
	public void setListener(IndexListener indexListener) { this.listener = indexListener; }
	
	public void setLooping(boolean looping)
	{ 
		this.looping = looping; 
		// Applies to the current player at once; PreparedListener also reapplies the field to each
		// newly prepared track.
		if (player != null)
		{
			player.setLooping(looping);
			if (listener != null) { listener.onLoopingChanged(this.currentIndex); }
		}
	}
	
	public byte[] getClipBytes(int idx)
	{
		byte[] result = null;
		File fp = getResourceFile();

		if (fp.canRead())
		{
			try
			{
				// idx must be a valid clips index; otherwise elementAt throws
				// ArrayIndexOutOfBoundsException, which this catch does not handle.
				Segment seg = (Segment) clips.elementAt(idx);
				// Checked before opening and allocating, so a corrupt entry yields null instead of
				// an oversized array.
				checkSegment(seg, fp.length());
				FileInputStream fis = new FileInputStream(fp);
				DataInputStream dis = new DataInputStream(fis);
				
				result = new byte[seg.length];
				dis.skip(seg.offset);
				dis.read(result, 0, seg.length);
				dis.close();
				fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				result = null;
			}
		}
		// Null when the file is unreadable, the range fails checkSegment, or reading fails.
		return result;
	}
	
	public void playTrack(final int idx)
	{
		// After pause(), resumes the loaded track instead of reloading it; idx only reaches the
		// listener callback.
		if (player != null && paused)
		{
			if (listener != null) { listener.onTrackResumed(idx); }
			player.start();
			return;
		}
		File fp = getResourceFile();
		if (fp.canRead())
		{
			try
			{	
				// Set before stop(), so onTrackStopped already receives the new index.
				currentIndex = idx;
				Segment seg = (Segment) tracks.elementAt(idx);
				// Left open: the player reads through this descriptor, and the completion or error
				// listener closes it.
				final FileInputStream fis = new FileInputStream(fp);
				
				// stop() resets the player to idle, which setDataSource needs, and clears paused.
				stop();
				player.setDataSource(fis.getFD(), seg.offset, seg.length);
				player.setOnPreparedListener(new PreparedListener(this,idx));
				player.setOnCompletionListener(new CompletionListener(this,idx,fis));
				player.setOnErrorListener(new ErrorListener(this,fis)); 
				// Playback is started by the PreparedListener set above.
				player.prepare();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void setAutoAdvance(boolean autoAdvance)
	{
		this.autoAdvance = autoAdvance;
	}
	
	public boolean isLooping() { return looping; }
	public boolean isAutoAdvance() { return autoAdvance; } 
	
	public byte[] getImageBytes()
	{
		byte[] result = null;
		File fp = getResourceFile();

		if (fp.canRead() && hasImage)
		{
			try
			{
				checkSegment(image, fp.length());
				FileInputStream fis = new FileInputStream(fp);
				DataInputStream dis = new DataInputStream(fis);
				
				result = new byte[image.length];
				dis.skip(image.offset);
				dis.read(result, 0, image.length);
				dis.close();
				fis.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				result = null;
			}
		}
		return result;
	}
	
	public String getDescription()
	{
		String result = null;
		File fp = getResourceFile();

		if (fp.canRead() && hasDescription)
		{
			try
			{
				checkSegment(description, fp.length());
				FileInputStream fis = new FileInputStream(fp);
				DataInputStream dis = new DataInputStream(fis);
				
				byte[] temp = new byte[description.length];
				dis.skip(description.offset);
				dis.read(temp, 0, description.length);
				dis.close();
				fis.close();
				
				// ISO-8859-1 maps each byte to one char, so the string has description.length
				// chars.
				result = new String(temp, "ISO-8859-1");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Resumes if paused; otherwise reloads the current track from its start.
	 */
	public void replay() { playTrack(currentIndex); }
	
	public void pause()
	{
		if (player != null)
		{
			// Makes the next playTrack or replay resume instead of reload.
			paused = true;
			if (listener != null) { listener.onTrackPaused(currentIndex); }
			player.pause();
		}
	}
	
	public void stop()
	{
		if (player != null)
		{
			player.stop();
			player.reset();
			paused = false;
			if (listener != null) { listener.onTrackStopped(currentIndex); }
		}
	}

	private static int readCount(DataInputStream dis, long fileLength) throws IOException
	{
		int count = dis.readInt();
		// Each entry takes 8 bytes, so a 400-byte file allows at most 50 entries; negative or
		// larger counts are rejected.
		if (count < 0 || count > fileLength / 8)
		{
			throw new IOException("Invalid entry count: " + count);
		}
		return count;
	}

	private static void checkSegment(Segment seg, long fileLength) throws IOException
	{
		// The sum is taken as long: offset 2,000,000,000 plus length 500,000,000 would wrap
		// negative as an int and pass.
		if (seg.offset < 0 || seg.length < 0 || (long) seg.offset + seg.length > fileLength)
		{
			throw new IOException("Segment out of range");
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// The cast is erased, so the original Exception is thrown as is; callers write throw
		// sneakyThrow(...) so the compiler sees the branch end.
		throw (T) thrown;
	}
}
