/*
 * Queues bird image requests for a BitmapLoadRunnable worker thread; the Handler binds to the
 * Looper of the thread that builds the queue.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class RequestQueue
{
	final ArrayList queue = new ArrayList();
	final Handler handler = new Handler();
	int imageSize;
	Context context;
	private Thread thread;
	private BitmapLoadRunnable worker;

	public RequestQueue(Context context, int imageSize)
	{
		worker = new BitmapLoadRunnable(this);
		this.context = context;
		this.imageSize = imageSize;
		this.thread = new Thread(worker);
	}

	public void enqueue(int id, BitmapLoadCallback listener)
	{
		QueueEntry entry = new QueueEntry(this);
		entry.id = id;
		entry.listener = listener;
		queue.add(entry);

		// Starts the thread if it is new, or a fresh thread on the same worker once the old one
		// has finished; a running worker just finds the new entry.
		if (thread.getState() == Thread.State.NEW)
			thread.start();
		else if (thread.getState() == Thread.State.TERMINATED)
		{
			thread = new Thread(worker);
			thread.start();
		}
	}
}
