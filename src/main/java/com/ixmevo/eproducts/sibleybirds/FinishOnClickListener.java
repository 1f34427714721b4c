/*
 * Dialog button handler that finishes the SibleyBirds activity it holds, whichever button was
 * pressed.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
	final SibleyBirds birds;
	
	FinishOnClickListener(SibleyBirds birds)
	{
		this.birds = birds;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		// Close the activity
		this.birds.finish();
	}
}
