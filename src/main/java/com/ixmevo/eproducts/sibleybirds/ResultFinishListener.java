/*
 * Sets result code 916 and finishes; setResult must come first for the caller to receive that
 * code.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class ResultFinishListener implements DialogInterface.OnClickListener
{
    final SibleyBirds activity;
    
    ResultFinishListener(SibleyBirds birds)
    {
        this.activity = birds;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.setResult(916);
        this.activity.finish();
    }
}
