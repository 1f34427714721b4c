/*
 * Dialog button handler that finishes the activity for any button, since the button index is not
 * examined.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
    final SibleyBirds activity;
    
    ExitClickListener(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
