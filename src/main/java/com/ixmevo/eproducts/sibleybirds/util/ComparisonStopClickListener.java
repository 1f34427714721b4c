/*
 * Stops both calls on one tap, so neither keeps playing after the stop button is pressed.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Stops both calls of the comparison dialog.
 */
class ComparisonStopClickListener implements View.OnClickListener {
    private final BirdResource firstCall;
    private final BirdResource secondCall;

    ComparisonStopClickListener(BirdResource firstCall, BirdResource secondCall) {
        this.firstCall = firstCall;
        this.secondCall = secondCall;
    }

    @Override
    public void onClick(View v) {
        // Both calls are stopped, because the listener does not track which one is playing.
        this.firstCall.stop();
        this.secondCall.stop();
    }
}
