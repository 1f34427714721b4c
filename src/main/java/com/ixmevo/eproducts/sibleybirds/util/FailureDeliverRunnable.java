package com.ixmevo.eproducts.sibleybirds.util;

/**
 * Posted when decoding returned null; reports the entry's id to onLoadFailed.
 */
class FailureDeliverRunnable implements Runnable {
    final BitmapLoadRunnable owner;
    private final QueueEntry request;

    FailureDeliverRunnable(BitmapLoadRunnable owner, QueueEntry entry) {
        this.owner = owner;
        this.request = entry;
    }

    @Override
    public void run() {
        if (this.request.listener != null) {
            this.request.listener.onLoadFailed(this.request.id);
        }
    }
}
