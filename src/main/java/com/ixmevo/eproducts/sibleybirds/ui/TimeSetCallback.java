package com.ixmevo.eproducts.sibleybirds.ui;

import android.widget.TimePicker;

/**
 * Receives the hour and minute chosen in a TimePicker. From TimeSelectDialog the hour is 0 to 23
 * even in 12 hour view.
 */
public interface TimeSetCallback {

    /**
     * @param view The view associated with this listener.
     * @param hourOfDay The hour that was set.
     * @param minuteOfHour The minute that was set.
     */
	void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour);
}
