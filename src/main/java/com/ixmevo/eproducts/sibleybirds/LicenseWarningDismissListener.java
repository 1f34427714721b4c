/*
 * Dismisses dialog 922 on any button and, only when the activity is restarting, records in the
 * shared preferences that the warning was acknowledged.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixmevo.eproducts.sibleybirds.data.PreferenceHelper;

class LicenseWarningDismissListener implements DialogInterface.OnClickListener
{
    final SibleyBirds activity;
    
    LicenseWarningDismissListener(SibleyBirds activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Remember that the license warning has been acknowledged.
        if (this.activity.restarting)
        {
            SharedPreferences prefs = PreferenceHelper.getPreferences(this.activity);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("LicenseWarning", "Done");
            // commit writes synchronously, before the dialog is dismissed.
            editor.commit();
        }
        this.activity.dismissDialog(922);
    }
}
