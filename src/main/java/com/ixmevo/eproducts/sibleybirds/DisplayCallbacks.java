/*
 * Forwards StateListener events to the Display screen. A begin event steps back with showPrevious,
 * and an end event steps forward with showNext.
 */
package com.ixmevo.eproducts.sibleybirds;

import com.ixmevo.eproducts.sibleybirds.util.StateListener;

class DisplayCallbacks implements StateListener {

    final Display display;

    DisplayCallbacks(Display _display) {
        display = _display;
    }

    @Override
    public void onBegin() {
        display.showPrevious();
    }

    @Override
    public void onEnd() {
        display.showNext();
    }
}
