/*
 * Reacts to a completed message by closing dialog 917, then starting the install on success or
 * finishing the activity on failure; incomplete messages are ignored.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.Handler;
import android.os.Message;

class PostLoadHandler extends Handler
{
    final SibleyBirds activity;
    
    PostLoadHandler(SibleyBirds activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        boolean complete = msg.getData().getBoolean("completed");
        boolean success = msg.getData().getBoolean("successful");
        if (complete)
        {
            try
            {
                // dismissDialog throws if the dialog was never shown, so that error is swallowed
                // and the next step still runs.
                this.activity.dismissDialog(917);
            }
            catch (Exception ex)
            {
                // Ignore this - the dialog may already have been closed.
            }
            if (success)
            {
                this.activity.startInstall();
            }
            else
            {
                this.activity.finish();
            }
        }
    }
}
