/*
 * Starts the license check on a background thread, or skips it when the activity is already
 * starting or running. The skip path posts success straight to the activity's licenseHandler. The
 * check path builds a callback and a checker on the activity and leaves the result to that
 * callback, so this thread sends nothing on that path unless an exception is thrown. Exceptions go
 * to the handler passed in, not to licenseHandler.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixmevo.eproducts.sibleybirds.licensing.LicenseChecker;
import com.ixmevo.eproducts.sibleybirds.licensing.LicenseRequest;

class LicenseCheckThread extends Thread
{
    final SibleyBirds activity;
    private Handler handler;
    
    public LicenseCheckThread(SibleyBirds activity, Handler handler)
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
            // Any state other than STARTING or RUNNING, including NONE and the licensing and
            // installing states, runs a fresh check.
            switch (this.activity.state)
            {
                case STARTING:
                case RUNNING:
                    // Already past licensing - send back a success message.
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putBoolean("completed", true);
                    data.putBoolean("successful", true);
                    msg.setData(data);
                    this.activity.licenseHandler.sendMessage(msg);
                    break;
                default:
                    String packageName = this.activity.getPackageName();
                    String id = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    
                    TelephonyManager telMgr = (TelephonyManager)this.activity.getSystemService(Context.TELEPHONY_SERVICE);
                    String imeiNumber = telMgr.getDeviceId();
                    
                    // Joins the secure device id and the telephony device id with a plus sign into
                    // one string for the request.
                    String nameSalt = id + "+" + imeiNumber;
                    // Construct the license check callback.
                    this.activity.resourceManager = new LicenseCallback(this.activity);
                    
                    // Construct the license checker.
                    this.activity.licenseChecker = new LicenseChecker(
                            this.activity.appContext,
                            new LicenseRequest(this.activity.saltBytes, packageName, nameSalt));
                        this.activity.licenseChecker.setPublicKey(this.activity.publicKeyParts);

                    // initialize runs before checkAccess; after that the callback, not this
                    // thread, reports the outcome.
                    this.activity.licenseChecker.initialize();
                    this.activity.licenseChecker.checkAccess(this.activity.resourceManager);
            }
        }
        catch (Exception ex)
        {
            // Send a failure back to the caller.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putBoolean("completed", true);
            data.putBoolean("successful", false);
            data.putString("error", ex.getMessage());
            msg.setData(data);
            this.handler.sendMessage(msg);
        }
    }
}
