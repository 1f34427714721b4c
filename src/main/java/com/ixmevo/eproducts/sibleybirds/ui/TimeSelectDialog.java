/*
 * Dialog that wraps a TimePicker and reports the chosen hour and minute to a TimeSetCallback. The
 * constructor fills the picker from its arguments. onSaveInstanceState and onRestoreInstanceState
 * carry the picker's hour, minute and 24-hour mode across recreation. The callback is notified
 * from the OK button and again from every onStop, so a stop without OK still reports the picker's
 * current time.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;

public class TimeSelectDialog extends AlertDialog implements DialogInterface.OnClickListener, TimePicker.OnTimeChangedListener {

	private final TimeSetCallback callback;
	private final TimePicker timePicker;
	/**
	 * Hold the initial values from the constructor; the reported time is read from the picker, not
	 * from these fields.
	 */
	int hour;
	int minute;
	boolean is24Hour;
	
    /**
     * @param context Parent.
     * @param callback How parent is notified.
     * @param hourOfDay The initial hour.
     * @param minutesOfHour The initial minute.
     * @param is24HourView Whether to use the 24 hour view.
     */
    public TimeSelectDialog(Context context,
            TimeSetCallback callback,
            int hourOfDay, int minutesOfHour, boolean is24HourView) {
        // Delegates to the themed constructor with theme 0.
        this (context, 0, callback, hourOfDay, minutesOfHour, is24HourView);
    }

    /**
     * @param context Parent.
     * @param theme the theme to apply to this dialog
     * @param callBack How parent is notified.
     * @param hourOfDay The initial hour.
     * @param minutesOfHour The initial minute.
     * @param is24HourView Whether to use the 24 hour view.
     */
    public TimeSelectDialog(Context context, int theme, TimeSetCallback callBack,
        int hourOfDay, int minutesOfHour, boolean is24HourView) {
        super(context, theme);

        callback = callBack;
        hour = hourOfDay;
        minute = minutesOfHour;
        is24Hour = is24HourView;

        setIcon(0);
        setTitle("Select Time");
        
        Context mContext = getContext();

        // Only a positive button is set, so onClick runs only for OK.
        setButton(DialogInterface.BUTTON_POSITIVE, mContext.getText(android.R.string.ok), this);

        LayoutInflater inflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.time_picker_dialog, null);
        setView(view);
        timePicker = (TimePicker)view.findViewById(ViewIds.timePicker);

        // initialize state
        timePicker.setIs24HourView(is24Hour);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(this);
    }

    private void notifyTimeSet() {
        if (callback != null) {
        	// Clearing focus commits any value still being typed into a picker field before the
        	// hour and minute are read.
        	timePicker.clearFocus();
            callback.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        }
    }
    
    /**
     * Picker changes are not tracked here; the time is read from the picker when the callback is
     * notified.
     */
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

	public void onClick(DialogInterface dialog, int which) {
		notifyTimeSet();
	}

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    	super.onRestoreInstanceState(savedInstanceState);
    	// These keys must match the ones written in onSaveInstanceState; a missing key reads as 0
    	// or false.
    	int hour = savedInstanceState.getInt("hour");
    	int minute = savedInstanceState.getInt("minute");
    	boolean is24hour = savedInstanceState.getBoolean("is24hour");
    	
    	timePicker.setIs24HourView(is24hour);
    	timePicker.setCurrentHour(hour);
    	timePicker.setCurrentMinute(minute);
    }
    
    @Override
    public Bundle onSaveInstanceState() {
    	Bundle b = super.onSaveInstanceState();
    	// Saves the picker's current values rather than the constructor fields, so restoring keeps
    	// the user's edits.
    	b.putInt("hour", timePicker.getCurrentHour());
    	b.putInt("minute", timePicker.getCurrentMinute());
    	b.putBoolean("is24hour", timePicker.is24HourView());
    	return b;
    }
    
    @Override
    protected void onStop() {
    	notifyTimeSet();
    	super.onStop();
    }
}
