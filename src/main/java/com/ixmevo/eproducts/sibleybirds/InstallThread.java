/*
 * Background thread that initialises the activity, loads the resource location and data, then
 * checks storage and reports one completed message to the handler. The inner try covers only the
 * verification and delay, so a failure there still leaves initialised set. The outer catch covers
 * the setup calls, and a failure in them leaves it unset.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

class InstallThread extends Thread
{
    final SibleyBirds activity;
    Handler handler;
    
    public InstallThread(SibleyBirds activity, Handler handler)
    {
        super();
        this.activity = activity;
        this.handler = handler;
    }
    
    @Override
    public void run()
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        try
        {
            final long startTime = System.currentTimeMillis();
            
            // The order is performInit, then loading the location, then data initialisation;
            // initialised becomes true only if all three return.
            this.activity.performInit();
            BirdDataManager.loadResourceLocation(this.activity);
            this.activity.initialiseData();
            this.activity.initialised = true;
            
            try
            {
                // Check whether the installation is complete.
                boolean completeInstall = this.activity.verifyStorage();
                if (!completeInstall)
                {
                    data.putBoolean("installVerified", false);
                }
                else
                {
                    data.putBoolean("installVerified", true);
                }
                
                // Make sure at least 3 seconds pass before reporting back.
                final long totalTime = System.currentTimeMillis() - startTime;
                // Pads the run to three seconds: if setup took 1200 ms the thread sleeps 1800 ms,
                // and past 3000 ms it does not sleep.
                if (totalTime < 3000)
                {
                    Thread.sleep(3000 - totalTime);
                }
                
                data.putBoolean("successful", true);
            }
            catch (Exception ex)
            {
                data.putBoolean("successful", false);
                data.putString("error", ex.getMessage());
            }
        }
        catch (Exception ex)
        {
            data.putBoolean("successful", false);
            data.putString("error", ex.getMessage());
        }
        // Set on every path, so the handler always acts on this message.
        data.putBoolean("completed", true);
        msg.setData(data);
        this.handler.sendMessage(msg);
    }
}
