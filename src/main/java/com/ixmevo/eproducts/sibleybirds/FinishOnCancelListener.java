/*
 * Closes the activity whenever the dialog is cancelled, for instance by back press or touching
 * outside it.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener
{
    final SibleyBirds activity;
    
    FinishOnCancelListener(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        this.activity.finish();
    }
}
