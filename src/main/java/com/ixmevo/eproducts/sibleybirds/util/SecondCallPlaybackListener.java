/*
 * Reuses FirstCallPlaybackListener unchanged. The second call therefore also stops the first when
 * it starts. The hand-off back to the first runs only if the second call is set to auto-advance.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * The second call's listener; it does not auto-advance, since only the first call is set to.
 */
class SecondCallPlaybackListener extends FirstCallPlaybackListener {

    SecondCallPlaybackListener(ImageButton playButton, SimpleCursorAdapter adapter, TextView statusText, BirdResource birdCall, BirdResource otherCall) {
        super(playButton, adapter, statusText, birdCall, otherCall);
    }
}
