/*
 * Sends every touch on the attached view through the comparison screen's gesture detector. The
 * detector's handled flag is returned to Android.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.view.MotionEvent;
import android.view.View;

class DisplayComparisonTouchListener implements View.OnTouchListener {

    final DisplayComparison comparison;

    DisplayComparisonTouchListener(DisplayComparison _comparison) {
        comparison = _comparison;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return comparison.gestureDetector.onTouchEvent(event);
    }
}
