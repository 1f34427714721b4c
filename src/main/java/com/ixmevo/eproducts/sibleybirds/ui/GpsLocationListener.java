/*
 * Turns location provider events into GpsHandler messages for a GpsDialog, so view changes happen
 * on the handler's thread. A fix becomes code 4; a disabled provider or an unavailable status
 * becomes code 3; any other status becomes code 1.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

class GpsLocationListener implements LocationListener {

	final GpsDialog dialog;
	
	GpsLocationListener(GpsDialog dialog) {
		this.dialog = dialog;
	}
	
	public void onLocationChanged(Location location) {
		
        Message msg = Message.obtain();
        msg.setTarget(dialog.handler);
        
        // A null location sends nothing.
        if (location != null) {
			
			Log.i("GpsDialog", location.toString());
	        
        	msg.what = 1;
    		Bundle b1 = new Bundle();
    		b1.putInt("Location_Update", 4);
    		b1.putParcelable("Location_Coords", location);
    		msg.setData(b1);
    		msg.sendToTarget();

        	// remove update listener
    		dialog.locationManager.removeUpdates(this);
        }
	}

	public void onProviderDisabled(String provider) {
        Message msg = Message.obtain();
        msg.setTarget(dialog.handler);
    	msg.what = 0;
		Bundle b1 = new Bundle();
		b1.putInt("Location_Update", 3);
		b1.putString("Location_Error", "The GPS is switched off or does not have a signal. Please ensure the GPS is switched on and has a clear signal and then try again.");
		msg.setData(b1);
		msg.sendToTarget();
	}

	public void onProviderEnabled(String provider) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
        Message msg = Message.obtain();
        msg.setTarget(dialog.handler);

        // Both statuses end the search and remove this listener, and the handler's code 3 path
        // also cancels the timeout.
        if (status == LocationProvider.TEMPORARILY_UNAVAILABLE
        		|| status == LocationProvider.OUT_OF_SERVICE) {

        	msg.what = 0;
    		Bundle b1 = new Bundle();
    		b1.putInt("Location_Update", 3);
    		b1.putString("Location_Error", "The GPS is switched off or does not have a signal. Please try again.");
    		msg.setData(b1);
    		msg.sendToTarget();
    		
			// clear location listener
			dialog.locationManager.removeUpdates(dialog.locationListener);
        } else {
        	// Any other status, such as AVAILABLE, resets the text to the dialog's initial status.
        	msg.what = 1;
    		Bundle b1 = new Bundle();
    		b1.putInt("Location_Update", 1);
    		msg.setData(b1);
    		msg.sendToTarget();
        }
	}

}
