/*
 * Closes the Display screen by calling finish when a dialog button with this listener is pressed.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class DisplayExitDialogListener implements android.content.DialogInterface.OnClickListener {

    final Display display;

    DisplayExitDialogListener(Display _display) {
        display = _display;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        display.finish();
    }
}
