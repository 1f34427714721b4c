/*
 * Runs on the thread that created it and turns DownloadThread bundles into screen updates. A
 * message whose completed flag is false fills the five progress text views; a completed one clears
 * downloading and then either marks the install done or stores an error text and requests dialog
 * 919.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.Handler;
import android.os.Message;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class DownloadProgressHandler extends Handler
{
    final SibleyBirds activity;
    
    DownloadProgressHandler(SibleyBirds activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // Absent keys read as false or null, so the preparing message, which carries only a
        // status, takes the progress branch.
        boolean complete = msg.getData().getBoolean("completed");
        boolean success = msg.getData().getBoolean("successful");
        String status = msg.getData().getString("status");
        String filesDownloaded = msg.getData().getString("files");
        String dataDownloaded = msg.getData().getString("size");
        String downloadSpeed = msg.getData().getString("speed");
        String timeRemaining = msg.getData().getString("time");
        if (!complete)
        {
            this.activity.installStatusText.setText(status);
            this.activity.installFilesText.setText(filesDownloaded);
            this.activity.installSizeText.setText(dataDownloaded);
            this.activity.installSpeedText.setText(downloadSpeed);
            this.activity.installTimeText.setText(timeRemaining);
        }
        else
        {
            // Cleared for both outcomes, success or failure.
            this.activity.downloading = false;
            if (success)
            {
                this.activity.markInstalled();
            }
            else
            {
                this.activity.errorMessage = "Download failed.\n\n" + msg.getData().getString("error") + "\n\nPlease try again.";
                DialogUtils.showDialogSafely(this.activity, 919);
            }
        }
    }
}
