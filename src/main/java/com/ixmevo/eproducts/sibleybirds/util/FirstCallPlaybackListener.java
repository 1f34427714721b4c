/*
 * Ties the two comparison calls together through their playback events. When this call starts, the
 * partner call is stopped. When an auto-advancing call ends on its own, the partner call starts.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * The status and play button of one call in the comparison dialog, as AudioPlaybackListener
 * shows them. A call that starts stops the other, so one plays at a time. When an auto-advancing
 * call ends by itself (its player stays at the end, where a stop resets it to 0), the other call
 * plays.
 */
class FirstCallPlaybackListener extends AudioPlaybackListener {
    private final BirdResource birdCall;
    /**
     * The partner call: stopped on every start of this call, and replayed after this call ends
     * naturally.
     */
    private final BirdResource otherCall;

    FirstCallPlaybackListener(ImageButton playButton, SimpleCursorAdapter adapter, TextView statusText, BirdResource birdCall, BirdResource otherCall) {
        super(playButton, adapter, statusText, birdCall);
        this.birdCall = birdCall;
        this.otherCall = otherCall;
    }

    @Override
    public void onTrackStarted(int index) {
        // Stopped first, so the other call's stopped status is then replaced by this one's.
        this.otherCall.stop();
        super.onTrackStarted(index);
    }

    @Override
    public void onTrackStopped(int index) {
        // The base listener runs first, so this call's stopped status is shown before the
        // partner's replay replaces it.
        super.onTrackStopped(index);
        // A position past 0 marks a natural end, since a stop resets the player to 0. So pressing
        // stop never triggers the hand-off.
        if (this.birdCall.isAutoAdvance() && this.birdCall.getPlayer().getCurrentPosition() > 0) {
            this.otherCall.replay();
        }
    }
}
