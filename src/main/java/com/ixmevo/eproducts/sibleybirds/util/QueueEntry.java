package com.ixmevo.eproducts.sibleybirds.util;

/**
 * One pending request: the bird id whose thumbnail it wants and its callback, tied to the queue that made it.
 */
final class QueueEntry
{
	final RequestQueue owner;
	public int id;
	public BitmapLoadCallback listener;

	QueueEntry(RequestQueue owner)
	{
		this.owner = owner;
	}
}
