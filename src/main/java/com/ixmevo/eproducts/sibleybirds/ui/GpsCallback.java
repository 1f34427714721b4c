/*
 * Callback that receives either a chosen location fix or an error message.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.location.Location;

public interface GpsCallback {

	public void onLocationFound(Location location);

	public void onLocationError(String error);
}
