/*
 * Dialog button handler that closes the activity whichever button was pressed, since the button
 * index is never examined.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class CustomLocationExitListener implements DialogInterface.OnClickListener
{
    final SibleyBirds activity;
    
    CustomLocationExitListener(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
