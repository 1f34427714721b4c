/*
 * Close-button handler for the single-bird audio dialog; cancel also dismisses it, so the dismiss
 * listener installed by DialogUtils runs.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.app.Dialog;
import android.view.View;

class SingleDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    SingleDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
