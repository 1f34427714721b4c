/*
 * Background thread that runs scanMissingFiles off the UI thread and then reports to the handler.
 * It sends one completed message, whose successful flag shows whether the scan threw.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ExtractThread extends Thread
{
    final SibleyBirds activity;
    Handler handler;
    
    ExtractThread(SibleyBirds activity, Handler handler)
    {
        super();
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run()
    {
        try
        {
            // Any exception here, including one from the message lines after it, becomes a failure
            // message that carries no error text.
            this.activity.scanMissingFiles();
            // Send back a success message.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putBoolean("completed", true);
            data.putBoolean("successful", true);
            msg.setData(data);
            this.handler.sendMessage(msg);
        }
        catch (Exception ex)
        {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putBoolean("completed", true);
            data.putBoolean("successful", false);
            msg.setData(data);
            this.handler.sendMessage(msg);
        }
    }
}
