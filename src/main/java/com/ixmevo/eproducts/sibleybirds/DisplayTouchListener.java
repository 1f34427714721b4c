/*
 * Sends every touch on the attached view through the Display screen's gesture detector. The
 * detector's handled flag is returned.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.view.MotionEvent;
import android.view.View;

class DisplayTouchListener implements View.OnTouchListener {

    final Display display;

    DisplayTouchListener(Display _display) {
        display = _display;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return display.gestureDetector.onTouchEvent(event);
    }
}
