package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener
{
    final SibleyBirds activity;
    
    StartDownloadListener(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Each click starts a new DownloadThread and the field keeps only the latest one. Progress
        // goes to downloadHandler.
        this.activity.downloadThread = new DownloadThread(this.activity, this.activity.downloadHandler);
        this.activity.downloadThread.start();
    }
}
