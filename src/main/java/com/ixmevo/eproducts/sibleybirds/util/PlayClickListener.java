/*
 * Switches one call between pause and play on each tap, based on its player's state.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Play and pause in one button: pauses a playing call, otherwise resumes or replays the current one.
 */
class PlayClickListener implements View.OnClickListener {
    private final BirdResource birdCall;

    PlayClickListener(BirdResource birdCall) {
        this.birdCall = birdCall;
    }

    @Override
    public void onClick(View v) {
        if (this.birdCall.getPlayer().isPlaying()) {
            this.birdCall.pause();
        } else {
            // Any call that is not playing goes to replay, whether it is paused or stopped. replay
            // resumes a paused call and starts a stopped one over.
            this.birdCall.replay();
        }
    }
}
