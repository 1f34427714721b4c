package com.ixmevo.eproducts.sibleybirds.data;

/**
 * A bird resource file that is not in the resource location yet, and its size in bytes.
 */
public class MissingFileEntry
{
	private String fileName;
	private long size;

	public MissingFileEntry(String fileName, long size)
	{
		super();

		this.fileName = fileName;
		this.size = size;
	}

	public String getFileName() { return fileName; }

	public long getSize() { return size; }
}
