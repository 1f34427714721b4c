/*
 * Flips the display's info flag and redraws the matching panel. It then asks Android to rebuild
 * the options menu so the menu can reflect the new state.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.view.View;

class DisplayToggleClickListener implements View.OnClickListener {

    final Display display;

    DisplayToggleClickListener(Display _display) {
        display = _display;
    }

    @Override
    public void onClick(View v) {
        display.infoOn = !display.infoOn;
        display.showCurrentPanel();
        display.invalidateOptionsMenu();
    }
}
