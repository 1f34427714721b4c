/*
 * Close-button handler for the comparison dialog; cancel also dismisses it, so the
 * ComparisonDismissListener set in DialogUtils stops both calls.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.app.Dialog;
import android.view.View;

class ComparisonDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    ComparisonDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
