package com.ixmevo.eproducts.sibleybirds.data;

/**
 * Byte range inside a bird resource file.
 */
public class Segment
{
	/**
	 * Both values come from the file as ints. checkSegment rejects negatives before use.
	 */
	public int offset;
	public int length;

	public Segment(int offset, int length)
	{
		super();
		this.offset = offset;
		this.length = length;
	}
}
