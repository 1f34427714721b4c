/*
 * Dialog button handler that stops a running download and then closes the activity.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener
{
    final SibleyBirds activity;
    
    CancelDownloadListener(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Clearing the flag makes DownloadThread stop before its next file.
        this.activity.downloading = false;
        this.activity.finish();
    }
}
