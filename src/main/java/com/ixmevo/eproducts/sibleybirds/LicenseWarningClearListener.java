/*
 * Dialog button handler that resets the activity's license checker and blanks the stored
 * LicenseWarning preference, but only when a checker exists; otherwise it does nothing.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.ixmevo.eproducts.sibleybirds.data.PreferenceHelper;

class LicenseWarningClearListener implements DialogInterface.OnClickListener
{
	final SibleyBirds birds;
	
	LicenseWarningClearListener(SibleyBirds birds)
	{
		this.birds = birds;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Clear the cached license warning
		if (this.birds.licenseChecker != null)
		{
			this.birds.licenseChecker.reset();
			
			SharedPreferences preferences = PreferenceHelper.getPreferences(this.birds);

	        SharedPreferences.Editor editor = preferences.edit();
	        editor.putString("LicenseWarning", "");
	        // commit writes synchronously, so the cleared value is stored before the handler
	        // returns.
	        editor.commit();
        }
	}
}
