/*
 * Keeps both calls' looping flags and the button's pressed look in step with the toggle.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;
import android.widget.ToggleButton;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

/**
 * Copies the toggle's checked state into both calls' looping flags and into the button's pressed
 * look.
 */
class ComparisonRepeatClickListener implements View.OnClickListener {
    private final BirdResource firstCall;
    private final ToggleButton toggleButton;
    private final BirdResource secondCall;

    ComparisonRepeatClickListener(BirdResource firstCall, ToggleButton toggleButton, BirdResource secondCall) {
        this.firstCall = firstCall;
        this.toggleButton = toggleButton;
        this.secondCall = secondCall;
    }

    @Override
    public void onClick(View v) {
        // The ToggleButton flips its checked state before onClick runs, so isChecked is already
        // the new state.
        this.firstCall.setLooping(this.toggleButton.isChecked());
        this.secondCall.setLooping(this.toggleButton.isChecked());
        // The pressed state keeps the button drawn as held down while repeat is on.
        this.toggleButton.setPressed(this.toggleButton.isChecked());
    }
}
