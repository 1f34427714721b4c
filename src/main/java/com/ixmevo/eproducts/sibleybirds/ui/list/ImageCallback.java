/*
 * Puts a loaded thumbnail into a plain cell's image view. A failed load does nothing, so the
 * placeholder resource set by the adapter stays visible.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixmevo.eproducts.sibleybirds.util.BitmapLoadCallback;

class ImageCallback implements BitmapLoadCallback {
    final GroupedCursorAdapter owner;

    private final ImageView imageView;

    ImageCallback(GroupedCursorAdapter owner, ImageView view) {
        this.owner = owner;
        this.imageView = view;
    }

    @Override
    public void onLoadFailed(int id) {
        // do nothing
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
