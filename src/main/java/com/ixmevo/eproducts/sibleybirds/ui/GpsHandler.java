/*
 * Applies GPS progress to a GpsDialog by switching on the Location_Update code in each message's
 * data. Messages without that key, and codes not listed, are ignored. Codes 3, 7 and 8 are final
 * errors: each sets the status, reports to the callback, shows a close icon and stops updates.
 * Code 4 stores a live fix and enables OK; code 5 stores a cached fix and reveals the neutral
 * button.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;

import com.ixmevo.eproducts.sibleybirds.StringResourceIds;

class GpsHandler extends Handler {

	final GpsDialog dialog;
	
	GpsHandler(GpsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {

		Bundle b = msg.getData();
		if (b.containsKey("Location_Update")) {
			
			String message = null;
			
			switch (b.getInt("Location_Update")) {
			// Codes 1 and 2 change only the status text.
			case 1:
				dialog.setStatus(dialog.getContext().getText(StringResourceIds.gps_dialog_status));
				break;
			case 2:
				dialog.setStatus("Retrieving GPS coordinates");
				break;
			case 3:
				message = "The GPS on this device is off or cannot obtain a signal. Please try again once the GPS has been activated and has a clear signal";
				dialog.setStatus(message);
				
				if (dialog.callback != null) {
					dialog.callback.onLocationError(message);
				}

				dialog.showIcon(android.R.drawable.ic_menu_close_clear_cancel);
				dialog.stopLocationUpdates();
				break;
			case 4:
				// A live fix cancels the timeout, replaces any cached location and hides the
				// neutral button, since OK now delivers the newer fix.
				dialog.handler.removeMessages(2);
				dialog.location = (Location)b.getParcelable("Location_Coords");
				dialog.setStatus("GPS coordinates: " + dialog.location.getLatitude() + ", " + dialog.location.getLongitude());
				dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.GONE);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
				
				dialog.showIcon(android.R.drawable.ic_menu_compass);
				break;
			case 5:
				// OK stays disabled here, so only the neutral button delivers this cached fix; the
				// fix is shown to five decimals with its age relative to now.
				dialog.location = (Location)b.getParcelable("Location_Coords");
				dialog.setStatus("Last known GPS coordinates: " +
						String.format("%.5f", dialog.location.getLatitude()) + 
						", " + String.format("%.5f", dialog.location.getLongitude()) +
						" (" + DateUtils.getRelativeTimeSpanString(b.getLong("Location_Cache_Time")) + ")\n\nTap 'Last Known' below to use these coordinates or continue waiting for newer coordinates.");
				dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
				break;
			case 7:
				message = b.getString("Location_Error");
				dialog.setStatus("Error: " + message);
				
				if (dialog.callback != null) {
					dialog.callback.onLocationError(message);
				}
				dialog.showIcon(android.R.drawable.ic_menu_close_clear_cancel);
				dialog.stopLocationUpdates();
				break;
			case 8:
				message = "The GPS on this device cannot obtain a signal. Please try again once the GPS has a clear signal";
				// The neutral button is visible only after a cached fix, so the hint is added only
				// when that fallback exists.
				if (dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility() == View.VISIBLE) {
					message += " or alternately use the last known location by tapping the 'Last Known' option below.";
				}
				dialog.setStatus(message);
				
				if (dialog.callback != null) {
					dialog.callback.onLocationError(message);
				}
				dialog.showIcon(android.R.drawable.ic_menu_close_clear_cancel);
				dialog.stopLocationUpdates();
				break;
			}
		}
	}
}
