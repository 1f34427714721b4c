/*
 * Keeps one audio dialog's play/pause icon and status line in step with the playback events a
 * BirdResource reports. Each callback's index is used as a position in the adapter, and the track
 * name is column 1 of the cursor row there, which is the Sound column in the queries DialogUtils
 * builds. Start and resume show the pause icon, while pause and stop show the play icon.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.database.sqlite.SQLiteCursor;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class AudioPlaybackListener implements IndexListener {
    private final BirdResource birdCall;
    private final SimpleCursorAdapter adapter;
    private final TextView statusText;
    private final ImageButton playButton;

    AudioPlaybackListener(ImageButton playButton, SimpleCursorAdapter adapter, TextView statusText, BirdResource birdCall) {
        this.playButton = playButton;
        this.adapter = adapter;
        this.statusText = statusText;
        this.birdCall = birdCall;
    }

    @Override
    public void onTrackStarted(int index) {
        this.playButton.setImageResource(android.R.drawable.ic_media_pause);
        // getItem moves the adapter's shared cursor to that position and returns it, so
        // getString(1) reads that row's name.
        String currentTrack = ((SQLiteCursor) this.adapter.getItem(index)).getString(1);
        // For a looping track named Song this reads "Playing: Song (Repeat)"; without looping the
        // suffix is empty.
        this.statusText.setText("Playing: " + currentTrack + (this.birdCall.isLooping() ? " (Repeat)" : ""));
    }

    @Override
    public void onTrackPaused(int index) {
        this.playButton.setImageResource(android.R.drawable.ic_media_play);
        String currentTrack = ((SQLiteCursor) this.adapter.getItem(index)).getString(1);
        this.statusText.setText("Paused: " + currentTrack + (this.birdCall.isLooping() ? " (Repeat)" : ""));
    }

    @Override
    public void onTrackResumed(int index) {
        this.playButton.setImageResource(android.R.drawable.ic_media_pause);
        String currentTrack = ((SQLiteCursor) this.adapter.getItem(index)).getString(1);
        this.statusText.setText("Playing: " + currentTrack + (this.birdCall.isLooping() ? " (Repeat)" : ""));
    }

    @Override
    public void onTrackStopped(int index) {
        // Stop ignores the index and never touches the cursor.
        this.playButton.setImageResource(android.R.drawable.ic_media_play);
        this.statusText.setText("No audio playing");
    }

    @Override
    public void onLoopingChanged(int index) {
        // The text is rewritten only while the player is playing, so a paused line keeps the
        // repeat suffix it had when it was paused.
        if (this.birdCall.getPlayer().isPlaying()) {
            String currentTrack = ((SQLiteCursor) this.adapter.getItem(index)).getString(1);
            this.statusText.setText("Playing: " + currentTrack + (this.birdCall.isLooping() ? " (Repeat)" : ""));
        }
    }
}
