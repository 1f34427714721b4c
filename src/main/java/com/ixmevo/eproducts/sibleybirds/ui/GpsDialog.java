/*
 * Shows a progress dialog that looks up a GPS fix and hands it to a GpsCallback. Each onStart
 * resets the buttons and calls requestLocation, which posts status messages to a GpsHandler, may
 * offer a recent cached fix, registers a GpsLocationListener and schedules a timeout message. The
 * handler then edits the dialog's fields and views. The handler and listener share location,
 * locationManager and callback with the dialog, and onStop removes the listener and the pending
 * timeout.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.StringResourceIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;

import java.util.Calendar;

public class GpsDialog extends AlertDialog implements DialogInterface.OnClickListener {

	Context context;
	View dialogView;
	/**
	 * Holds the last fix set by the handler, cached or live; the OK and neutral buttons pass this
	 * to the callback.
	 */
	Location location;
	LocationManager locationManager;
	GpsCallback callback;
	/**
	 * Holds the maximum age of a cached fix in ms, 30 minutes or 1,800,000; a value of zero
	 * accepts a fix of any age.
	 */
	int maxCacheAge = 1000 * 60 * 30;
	/**
	 * Sets the delay before the timeout message fires: 2 minutes, or 120,000 ms.
	 */
	int timeout = 1000 * 60 * 2;
	
	LocationListener locationListener = new GpsLocationListener(this);

	/**
	 * The handler is created when the dialog is built, so its messages are handled on that
	 * thread's looper.
	 */
	Handler handler = new GpsHandler(this);
	
	public GpsDialog(Context context)
	{
		super(context);
		
		this.context = context;
		
		setIcon(0);
		// All three buttons route to onClick; the neutral button offers the cached fix and stays
		// hidden until one is shown.
		setButton(DialogInterface.BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
		setButton(DialogInterface.BUTTON_NEUTRAL, context.getText(StringResourceIds.gps_dialog_button_cached), this);
			
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(LayoutIds.progress_dialog, null);
        
		setView(dialogView);
		setTitle(StringResourceIds.gps_dialog_title);
		
		setStatus(context.getText(StringResourceIds.gps_dialog_status));
	}
	
	void requestLocation()
	{
		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        // The same message carries either the disabled-GPS error or the retrieving status, and
        // only one of those paths sends it.
        Message msg = Message.obtain();
        msg.setTarget(handler);
		try {
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) == false)
			{
	    		msg.what = 0;
	    		Bundle b = new Bundle();
	    		b.putInt("Location_Update", 3);
	    		b.putString("Location_Error", "The GPS is switched off or does not have a signal. Please ensure the GPS is switched on and has a clear signal and then try again.");
	    		msg.setData(b);
	    		msg.sendToTarget();
			}
			else {
		    	boolean cached = false;
				// check last known location
				Location lastLoc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (lastLoc != null) {
			    	
		            // Computes the age in ms between now and the fix time; for example, a fix 10
		            // minutes old gives 600,000, which is under the limit, so that fix is offered.
		            long age = (Calendar.getInstance().getTimeInMillis() - lastLoc.getTime());
		            if (lastLoc != null && maxCacheAge == 0 || age < maxCacheAge) {
		            	cached = true;
		            	Message locMessage = Message.obtain();
		            	locMessage.setTarget(handler);
		            	locMessage.what = 1;
	            		Bundle b1 = new Bundle();
	            		b1.putInt("Location_Update", 5);
		            	b1.putLong("Location_Cache_Time", lastLoc.getTime());
		            	b1.putParcelable("Location_Coords", lastLoc);
		        		locMessage.setData(b1);
		        		locMessage.sendToTarget();
		            }
				}
				
				// Without a usable cached fix, the status switches to retrieving; with one, the
				// cached-fix message stays and the live request still goes ahead.
				if (!cached) {
		    		msg.what = 1;
					Bundle b2 = new Bundle();
	        		b2.putInt("Location_Update", 2);
	        		msg.setData(b2);
		    		msg.sendToTarget();
				}
		    	
				Log.i("GpsDialog", "Request location listener");
				// Requests updates at most every 1000 ms with no minimum distance; the listener
				// unregisters itself after its first fix.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
				// set timeout (2 mins)
				Message timeoutMsg = Message.obtain(handler);
				timeoutMsg.what = 2;
	    		Bundle b = new Bundle();
				b.putInt("Location_Update", 8);
				timeoutMsg.setData(b);
				
				// The timeout message uses what 2, so stopLocationUpdates and a live fix can
				// cancel it with removeMessages(2).
				handler.sendMessageDelayed(timeoutMsg, timeout);
			}
		} catch (Exception ex) {
    		// Any exception from the provider calls is reported as update code 7 with its message.
    		msg.what = 0;
    		Bundle b = new Bundle();
    		b.putInt("Location_Update", 7);
    		b.putString("Location_Error", ex.getMessage());
    		msg.setData(b);
    		msg.sendToTarget();
		}
	}
	
	/**
	 * A positive resource id swaps the spinner for that image; 0 brings the spinner back.
	 */
	void showIcon(int resId) {
		ImageView imgView = (ImageView)dialogView.findViewById(ViewIds.icon);
		ProgressBar progressView = (ProgressBar)dialogView.findViewById(android.R.id.progress);
		
		if (resId > 0) {
			imgView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			imgView.setImageResource(resId);
		} else {
			imgView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setCallback(GpsCallback callback) {
		this.callback = callback;
	}
	
	void setStatus(CharSequence message)
	{
		// display status
		TextView txt = (TextView)dialogView.findViewById(ViewIds.message);
		txt.setText(message);
	}

	void stopLocationUpdates() {
		
		if (locationManager != null) {

			// clear location listener
			locationManager.removeUpdates(locationListener);
			Log.i("GpsDialog", "Remove location listener");
		}
		// Cancels the pending timeout even when no location manager was ever fetched.
		handler.removeMessages(2);
	}

	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
		case BUTTON_POSITIVE:
		case BUTTON_NEUTRAL:
			// Nothing is delivered until a fix exists; the negative button does nothing here.
			if (callback != null && location != null) {
				callback.onLocationFound(location);
			}
			break;
		}
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		
		// OK stays disabled until a live fix arrives, and the neutral button stays hidden until a
		// cached fix is offered.
		getButton(BUTTON_POSITIVE).setEnabled(false);
		getButton(BUTTON_NEUTRAL).setVisibility(View.GONE);
		setStatus(context.getText(StringResourceIds.gps_dialog_status));
		showIcon(0);
		
		// keep the screen on the whole time.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Every start issues a fresh request, so reopening the dialog restarts both the search and
		// the timeout.
		requestLocation();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the listener and the timeout when the dialog closes.
		stopLocationUpdates();
	}
}
