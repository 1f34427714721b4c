/*
 * Finishes the activity when the dialog is cancelled, for example with the back button, rather
 * than through a button.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
    final SibleyBirds activity;
    
    ExitOnCancelListener(SibleyBirds activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        this.activity.finish();
    }
}
