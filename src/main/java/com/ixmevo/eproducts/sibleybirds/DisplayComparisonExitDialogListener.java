/*
 * Closes the comparison screen by calling finish when a dialog button with this listener is
 * pressed. The button index is ignored.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class DisplayComparisonExitDialogListener implements
        android.content.DialogInterface.OnClickListener {

    final DisplayComparison comparison;

    DisplayComparisonExitDialogListener(DisplayComparison _comparison) {
        comparison = _comparison;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        comparison.finish();
    }
}
