/*
 * Starts playback of a tapped row by passing its list position straight to playTrack, the same
 * index space AudioPlaybackListener maps back to adapter rows.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;
import android.widget.AdapterView;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class BirdCallItemClickListener implements AdapterView.OnItemClickListener {
    private final BirdResource birdCall;

    BirdCallItemClickListener(BirdResource birdCall) {
        this.birdCall = birdCall;
    }

    @Override
    public void onItemClick(AdapterView av, View view, int index, long lid) {
        this.birdCall.playTrack(index);
    }
}
