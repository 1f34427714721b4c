/*
 * Reads completed, successful and error from the message data; a message without completed set
 * does nothing. When completed, it dismisses dialog 921, then calls onInstallComplete on success.
 * On failure it shows dialog 919 after saving the error text in errorMessage, or dialog 920 when
 * no text was sent.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.Handler;
import android.os.Message;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class CompletionHandler extends Handler
{
	final SibleyBirds birds;
	
	CompletionHandler(SibleyBirds birds)
	{
		this.birds = birds;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		boolean completed = msg.getData().getBoolean("completed");
		boolean successful = msg.getData().getBoolean("successful");
		
		if (completed)
		{
			// dismissDialog throws if dialog 921 was never shown, so the exception is caught and
			// ignored.
			try
			{
				this.birds.dismissDialog(921);
			}
			catch (Exception e)
			{
				e.getMessage();
			}
			
			if (successful)
			{
				this.birds.onInstallComplete();
			}
			else
			{
				// Failed, inform the user
				String error = msg.getData().getString("error");
				if (error != null)
				{
					this.birds.errorMessage = error;
					DialogUtils.showDialogSafely(this.birds, 919);
				}
				else
				{
					DialogUtils.showDialogSafely(this.birds, 920);
				}
			}
		}
	}
}
