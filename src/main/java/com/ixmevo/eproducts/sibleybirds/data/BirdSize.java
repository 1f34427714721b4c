package com.ixmevo.eproducts.sibleybirds.data;

/**
 * A size class from the Sizes table: its id, its name and the lengths it spans.
 */
public class BirdSize
{
	public int id;
	public String name;
	public float lowerSize;
	public float upperSize;

	public BirdSize(int id, String name, float lowerSize, float upperSize)
	{
		super();

		this.id = id;
		this.name = name;
		this.lowerSize = lowerSize;
		this.upperSize = upperSize;
	}
}
