/*
 * Forwards StateListener events to the comparison screen. A begin event calls showPrevious and an
 * end event calls showNext, so the two move in opposite directions.
 */
package com.ixmevo.eproducts.sibleybirds;

import com.ixmevo.eproducts.sibleybirds.util.StateListener;

class DisplayComparisonCallbacks implements StateListener {

    final DisplayComparison comparison;

    DisplayComparisonCallbacks(DisplayComparison _comparison) {
        comparison = _comparison;
    }

    @Override
    public void onBegin() {
        comparison.showPrevious();
    }

    @Override
    public void onEnd() {
        comparison.showNext();
    }
}
