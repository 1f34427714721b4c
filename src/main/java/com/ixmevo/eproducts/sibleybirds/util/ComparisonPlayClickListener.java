/*
 * Drives the comparison dialog's single play button from the two players' states, checked in a
 * fixed order on each tap.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Play and pause for the two calls of the comparison dialog: pauses whichever call is playing.
 * Otherwise it resumes or replays the second call if that one was left part-way (its player is
 * past 0, a stopped player is reset to 0), else the first, which auto-advances to the second.
 */
class ComparisonPlayClickListener implements View.OnClickListener {
    private final BirdResource firstCall;
    private final BirdResource secondCall;

    ComparisonPlayClickListener(BirdResource firstCall, BirdResource secondCall) {
        this.firstCall = firstCall;
        this.secondCall = secondCall;
    }

    @Override
    public void onClick(View v) {
        // Both "is playing" checks come first, so a tap always pauses before any resume is
        // considered.
        if (this.firstCall.getPlayer().isPlaying()) {
            this.firstCall.pause();
        } else if (this.secondCall.getPlayer().isPlaying()) {
            this.secondCall.pause();
        } else if (this.secondCall.getPlayer().getCurrentPosition() > 0) {
            this.secondCall.replay();
        } else {
            this.firstCall.replay();
        }
    }
}
