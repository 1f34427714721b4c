/*
 * Receives GPS results for the edit-entry screen and fills its GPS field. Location errors are
 * ignored, which leaves the field as it was.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.location.Location;
import android.widget.EditText;

import com.ixmevo.eproducts.sibleybirds.ui.GpsCallback;

class EditListEntryLocationListener implements GpsCallback {

    final EditListEntry entry;

    EditListEntryLocationListener(EditListEntry _entry) {
        entry = _entry;

    }

    @Override
    public void onLocationFound(Location location) {
        EditText gpsEditText = (EditText) entry.findViewById(ViewIds.EditListEntryGpsEditText);
        gpsEditText.setText(String.format("%.5f", location.getLatitude()) + ", " +
                String.format("%.5f", location.getLongitude()));
        // The text is rounded to five decimals, so 12.3456789 shows as 12.34568. The tag keeps
        // full-precision strings, latitude first and then longitude.
        gpsEditText.setTag(new String[]{
                String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude())
        });
    }

    @Override
    public void onLocationError(String message) {
        //do nothing here
    }
}
