package com.ixmevo.eproducts.sibleybirds;

import android.location.Location;
import android.widget.EditText;

import com.ixmevo.eproducts.sibleybirds.ui.GpsCallback;

/**
 * Fills the GPS field of the add screen when a location fix arrives. Errors leave the field
 * unchanged.
 */
class GpsLocationHandler implements GpsCallback {

    final AddListEntry entry;

    GpsLocationHandler(AddListEntry _entry) {
        entry = _entry;
    }

    @Override
    public void onLocationFound(Location location) {
        EditText gpsEditText = (EditText) entry.findViewById(ViewIds.add_list_entry_gps_edittext);
        // The text shows five decimals; the tag keeps the full-precision strings that saveEntry
        // binds.
        gpsEditText.setText(String.format("%.5f", location.getLatitude()) + ", " +
                String.format("%.5f", location.getLongitude()));
        gpsEditText.setTag(new String[]{
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())
        });
    }

    @Override
    public void onLocationError(String message) {
    }
}
