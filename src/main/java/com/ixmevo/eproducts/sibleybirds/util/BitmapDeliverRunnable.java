/*
 * Runs on the request queue's handler and hands a decoded bitmap to the request's callback, doing
 * nothing when the request has no listener.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.graphics.Bitmap;

class BitmapDeliverRunnable implements Runnable {
    final BitmapLoadRunnable owner;
    private final QueueEntry request;
    private final Bitmap bitmap;

    BitmapDeliverRunnable(BitmapLoadRunnable owner, QueueEntry entry, Bitmap bitmap) {
        this.owner = owner;
        this.request = entry;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The loader already posts this only when a listener exists; the check is repeated at
        // delivery time.
        if (this.request.listener != null) {
            this.request.listener.onBitmapLoaded(this.bitmap);
        }
    }
}
