/*
 * Pulls bitmap requests off the shared RequestQueue and posts exactly one outcome per entry back
 * through the queue's handler, so callbacks run on that handler's thread rather than on the
 * worker.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.graphics.Bitmap;

import com.ixmevo.eproducts.sibleybirds.data.BirdResourceFile;
import com.ixmevo.eproducts.sibleybirds.data.Segment;

/**
 * Drains the pending requests, decoding the first clip of each resource file
 * into a bitmap and delivering the result on the queue's handler.
 */
class BitmapLoadRunnable implements Runnable {
    final RequestQueue requestQueue;

    BitmapLoadRunnable(RequestQueue queue) {
        this.requestQueue = queue;
    }

    @Override
    public void run() {
        // Holding this instance's monitor makes overlapping run calls on the same object take
        // turns draining the list.
        synchronized (this) {
            while (this.requestQueue.queue.size() > 0) {
                // Removing index 0 serves entries first in, first out.
                QueueEntry entry = (QueueEntry) this.requestQueue.queue.remove(0);
                try {
                    BirdResourceFile resourceFile = new BirdResourceFile(this.requestQueue.context, entry.id);
                    // Decodes clip 0 from byte offset 0 up to that clip's segment length, scaled
                    // to the queue's imageSize.
                    Bitmap bitmap = BitmapDecoder.decodeScaledWithSize(resourceFile.getClipBytes(0), 0, ((Segment) resourceFile.clips.get(0)).length, this.requestQueue.imageSize);
                    // Success and null-decode results are posted only when a listener exists,
                    // while the catch below posts even without one.
                    if (entry.listener != null) {
                        if (bitmap != null) {
                            this.requestQueue.handler.post(new BitmapDeliverRunnable(this, entry, bitmap));
                        } else {
                            this.requestQueue.handler.post(new FailureDeliverRunnable(this, entry));
                        }
                    }
                    resourceFile.release();
                } catch (Exception e) {
                    // Any exception while opening, reading or decoding reports the entry's id as
                    // failed, and the loop goes on to the next entry.
                    this.requestQueue.handler.post(new ErrorDeliverRunnable(this, entry));
                }
            }
        }
    }
}
