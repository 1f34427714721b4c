/*
 * Posted by BitmapLoadRunnable when loading throws; on the handler's thread it reports the failed
 * entry's bird id to onLoadFailed.
 */
package com.ixmevo.eproducts.sibleybirds.util;

class ErrorDeliverRunnable implements Runnable {
    final BitmapLoadRunnable owner;
    private final QueueEntry request;

    ErrorDeliverRunnable(BitmapLoadRunnable owner, QueueEntry entry) {
        this.owner = owner;
        this.request = entry;
    }

    @Override
    public void run() {
        // Unlike the other delivery runnables, this one also accepts a null request.
        if (this.request != null && this.request.listener != null) {
            this.request.listener.onLoadFailed(this.request.id);
        }
    }
}
