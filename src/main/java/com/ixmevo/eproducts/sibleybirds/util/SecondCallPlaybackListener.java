package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixmevo.eproducts.sibleybirds.ViewList;
import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class SecondCallPlaybackListener implements IndexListener {
    SecondCallPlaybackListener(ImageButton p, SimpleCursorAdapter a, TextView t, BirdResource b1, BirdResource b2) {}
    public void onTrackStarted(int i) {}
    public void onTrackPaused(int i) {}
    public void onTrackResumed(int i) {}
    public void onTrackStopped(int i) {}
    public void onLoopingChanged(int i) {}
}
