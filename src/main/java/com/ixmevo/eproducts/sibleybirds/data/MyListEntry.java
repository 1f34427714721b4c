package com.ixmevo.eproducts.sibleybirds.data;

/**
 * One My List row as it travels between the database and CSV files.
 */
public class MyListEntry
{
	private int birdId;
	private String name;
	private String location;
	private String region;
	private float latitude;
	private float longitude;
	private String date;
	private String time;
	private String comments;

	public MyListEntry(int birdId, String name, String location, String region, float latitude, float longitude,
			String date, String time, String comments)
	{
		super();

		this.birdId = birdId;
		this.name = name;
		this.location = location;
		this.region = region;
		this.latitude = latitude;
		this.longitude = longitude;
		this.date = date;
		this.time = time;
		this.comments = comments;
	}

	public int getBirdId() { return birdId; }

	public String getName() { return name; }

	public String getLocation() { return location; }

	public String getRegion() { return region; }

	public float getLatitude() { return latitude; }

	public float getLongitude() { return longitude; }

	public String getDate() { return date; }

	public String getTime() { return time; }

	public String getComments() { return comments; }
}
