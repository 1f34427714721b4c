package com.ixmevo.eproducts.sibleybirds;

import android.os.Bundle;
import android.os.Message;

import com.ixmevo.eproducts.sibleybirds.licensing.LicenseCheckerCallback;
import com.ixmevo.eproducts.sibleybirds.licensing.LicenseError;
import com.ixmevo.eproducts.sibleybirds.util.MiscUtils;

//----------------------------------------------------------------------------------------------------------------------
// The License callback functionality.
//----------------------------------------------------------------------------------------------------------------------
class LicenseCallback implements LicenseCheckerCallback
{
    final SibleyBirds activity;
    
    LicenseCallback(SibleyBirds activity)
    {
        this.activity = activity;
    }

    /**
     * Each callback turns the result into a completed message for licenseHandler, the same shape
     * LicenseCheckThread sends for states past licensing.
     */
    @Override
    public void allow()
    {
        // Skipped while finishing, so no result is posted for an activity that is closing.
        if (this.activity.isFinishing())
        {
            // Don't update UI if Activity is finishing.
            return;
        }
        // Send back a success message.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putBoolean("completed", true);
        data.putBoolean("successful", true);
        msg.setData(data);
        this.activity.licenseHandler.sendMessage(msg);
    }

    @Override
    public void onError(LicenseError error)
    {
        if (this.activity.isFinishing())
        {
            // Don't update UI if Activity is finishing.
            return;
        }
        // Send back a failure message with the error description.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putBoolean("completed", true);
        data.putBoolean("successful", false);
        // Only onError carries an "error" text. deny() sends a bare failure.
        data.putString("error", MiscUtils.describeLicenseError(error));
        msg.setData(data);
        this.activity.licenseHandler.sendMessage(msg);
    }
    
    @Override
    public void deny()
    {
        if (this.activity.isFinishing())
        {
            // Don't update UI if Activity is finishing.
            return;
        }
        // Send a failure message
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putBoolean("completed", true);
        data.putBoolean("successful", false);
        msg.setData(data);
        this.activity.licenseHandler.sendMessage(msg);
    }
}
