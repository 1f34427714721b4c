/*
 * Keeps one call and stops it in onDismiss. The dialog runs onDismiss on every dismissal, a cancel
 * included, so playback is ended however the dialog goes away.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.DialogInterface;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Stops the call whichever way the audio dialog closes.
 */
class AudioDismissListener implements DialogInterface.OnDismissListener {
    private final BirdResource birdCall;

    AudioDismissListener(BirdResource birdCall) {
        this.birdCall = birdCall;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.birdCall.stop();
    }
}
