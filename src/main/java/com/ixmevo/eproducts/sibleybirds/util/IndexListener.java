package com.ixmevo.eproducts.sibleybirds.util;

/**
 * Five callbacks, each carrying only an int index.
 */
public interface IndexListener
{
	public void onEventOne(int index);
	public void onEventTwo(int index);
	public void onEventThree(int index);
	public void onEventFour(int index);
	public void onEventFive(int index);
}
