/*
 * Handles the completed message from InstallThread on the handler's thread. A verified install
 * marks the app installed, an unverified one shows the install screen, and a failure stores the
 * error and requests dialog 919.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.Handler;
import android.os.Message;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class InstallMessageHandler extends Handler
{
    final SibleyBirds activity;
    
    InstallMessageHandler(SibleyBirds activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        boolean complete = msg.getData().getBoolean("completed");
        boolean success = msg.getData().getBoolean("successful");
        // Messages without the completed flag are ignored.
        if (complete)
        {
            if (success)
            {
                // Read only on success; an absent key reads as false and leads to the install
                // screen.
                boolean installVerified = msg.getData().getBoolean("installVerified");
                if (installVerified)
                {
                    this.activity.markInstalled();
                }
                else
                {
                    this.activity.showInstallScreen();
                }
            }
            else
            {
                this.activity.errorMessage = msg.getData().getString("error");
                DialogUtils.showDialogSafely(this.activity, 919);
            }
        }
    }
}
