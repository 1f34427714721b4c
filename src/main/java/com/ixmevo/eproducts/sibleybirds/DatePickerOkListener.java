/*
 * On the date dialog's OK button, reads the picked date and writes it into the add-entry date
 * field in two forms: locale-formatted display text, and the MiscUtils.formatDate string stored as
 * the view's tag.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ixmevo.eproducts.sibleybirds.ui.DateDialog;
import com.ixmevo.eproducts.sibleybirds.util.MiscUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DatePickerOkListener implements DialogInterface.OnClickListener
{
	final AddListEntry entry;
	
	private final DateDialog picker;
	
	DatePickerOkListener(AddListEntry entry, DateDialog picker)
	{
		this.entry = entry;
		this.picker = picker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Store the date value
        EditText date = (EditText) this.entry.findViewById(ViewIds.add_list_entry_date_edittext);
        
        int year = this.picker.getDatePicker().getYear();
        int month = this.picker.getDatePicker().getMonth();
        int day = this.picker.getDatePicker().getDayOfMonth();
        
        // DatePicker months run from 0 to 11, so one is added for formatDate: March comes back as
        // 2 and goes into the tag as 3.
        String tag = MiscUtils.formatDate(year, month + 1, day);
    	
    	Calendar calendar = GregorianCalendar.getInstance();
    	// Calendar.set also takes a zero-based month, so the raw picker value is passed here
    	// unchanged.
    	calendar.set(year, month, day);
    	
        java.text.DateFormat format = android.text.format.DateFormat.getDateFormat(this.entry);
    	date.setText(format.format(calendar.getTime()));
        date.setTag(tag);
	}
}
