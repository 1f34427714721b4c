/*
 * Stops both bird resources whenever the comparison dialog is dismissed, whether by its close
 * button, the back key or code, so playback does not continue after the dialog is gone.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.DialogInterface;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class ComparisonDismissListener implements DialogInterface.OnDismissListener {
    private final BirdResource firstCall;
    private final BirdResource secondCall;

    ComparisonDismissListener(BirdResource firstCall, BirdResource secondCall) {
        this.firstCall = firstCall;
        this.secondCall = secondCall;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.firstCall.stop();
        this.secondCall.stop();
    }
}
