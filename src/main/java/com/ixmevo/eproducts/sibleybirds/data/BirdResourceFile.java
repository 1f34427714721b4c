/*
 * Parses a bird resource file's header and keeps its clip and track byte-range tables and three
 * presence flags, then reads clip bytes from the file on demand. The path is fixed in the
 * constructor, and a failed load throws from there. Playback is not handled here. After the two
 * tables it reads three flag-and-range records, where BirdResource reads two.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.content.Context;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class BirdResourceFile
{
	public int birdId;
	public boolean hasImage;
	public boolean hasSound;
	public boolean hasText;
	public Vector clips;
	public Vector tracks;
	public String filePath;
	private Context context;
	
	public BirdResourceFile(Context context, int birdId)
	{
		super();
		
		this.context = context;
		this.birdId = birdId;
		// Fixed once here; getFile and the error message rebuild from the same parts.
		filePath = BirdDataManager.getResourceLocation(context) + birdId + ".edf";
		if (!this.load())
		{
			throw sneakyThrow(new Exception("Could not open the resource file for the selected bird. The file is either missing or " +
					"corrupt. Please ensure the file: '" + BirdDataManager.getResourceLocation(context) + birdId + ".edf' exists. " +
							"If the file exists it is probably corrupt - in which case, please re-download and replace the file."));
		}
	}
	
	private File getFile()
	{
		return new File(filePath);
	}
	
	private boolean load()
	{
		try
		{
			File fp = getFile();
			if (fp.exists())
			{
				FileInputStream fis = new FileInputStream(fp);
				DataInputStream dis = new DataInputStream(fis);
				
				clips = new Vector(readCount(dis, fp.length()));
				// Reads exactly count pairs, since a Vector's capacity equals its initial size
				// argument until elements exceed it.
				for (int i = 0; i < clips.capacity(); i++)
				{
					clips.addElement(new Segment(dis.readInt(), dis.readInt()));
				}
				tracks = new Vector(readCount(dis, fp.length()));
				for (int i = 0; i < tracks.capacity(); i++)
				{
					tracks.addElement(new Segment(dis.readInt(), dis.readInt()));
				}
				// segment bounds are read past but not kept
				hasSound = dis.readInt() == 1;
				new Segment(dis.readInt(), dis.readInt());
				hasImage = dis.readInt() == 1;
				new Segment(dis.readInt(), dis.readInt());
				hasText = dis.readInt() == 1;
				new Segment(dis.readInt(), dis.readInt());
				
				dis.close();
				fis.close();
				return true;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// False for a missing file or any read error.
		return false;
	}
	
	public void release(){}
	
	public byte[] getClipBytes(int idx)
	{
		byte[] result = null;
		File fp = getFile();

		if (fp.canRead())
		{
			try
			{
				// An out-of-range idx throws ArrayIndexOutOfBoundsException, which escapes this
				// method.
				Segment seg = (Segment) clips.elementAt(idx);
				// Checked against the current file length before opening and allocating, so a
				// corrupt entry yields null.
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
		// Null when the file is unreadable, the range is invalid, or the read fails.
		return result;
	}

	private static int readCount(DataInputStream dis, long fileLength) throws IOException
	{
		int count = dis.readInt();
		// Entries are 8 bytes, so the count cannot exceed the file length divided by 8.
		if (count < 0 || count > fileLength / 8)
		{
			throw new IOException("Invalid entry count: " + count);
		}
		return count;
	}

	private static void checkSegment(Segment seg, long fileLength) throws IOException
	{
		// Computed in long so a huge offset plus length cannot wrap to a small value.
		if (seg.offset < 0 || seg.length < 0 || (long) seg.offset + seg.length > fileLength)
		{
			throw new IOException("Segment out of range");
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
