package com.ixmevo.eproducts.sibleybirds.util;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    /**
     * Receives the bird id of the request that failed.
     */
    void onLoadFailed(int id);
}
