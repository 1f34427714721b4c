package com.ixmevo.eproducts.sibleybirds.util;

/**
 * One pending request: its priority and callback, tied to the queue that made it.
 */
final class QueueEntry
{
	final RequestQueue owner;
	public int priority;
	public BitmapLoadCallback listener;

	QueueEntry(RequestQueue owner)
	{
		this.owner = owner;
	}
}
