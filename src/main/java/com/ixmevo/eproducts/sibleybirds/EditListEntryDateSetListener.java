/*
 * Writes the date picked in a DateDialog into the edit-entry date field. The field shows the date
 * in the device's date format, and a tag built by MiscUtils stores it.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.widget.EditText;

import com.ixmevo.eproducts.sibleybirds.ui.DateDialog;
import com.ixmevo.eproducts.sibleybirds.util.MiscUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

class EditListEntryDateSetListener implements DialogInterface.OnClickListener {

    final EditListEntry entry;
    private final DateDialog datePicker;
    private final EditText text;

    EditListEntryDateSetListener(EditListEntry _entry, DateDialog dialog, EditText dateEditText) {
        entry = _entry;
        datePicker = dialog;
        text = dateEditText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = datePicker.getDatePicker().getYear();
        int month = datePicker.getDatePicker().getMonth();
        int day = datePicker.getDatePicker().getDayOfMonth();
        // DatePicker months are zero-based, so March arrives as 2 and formatDate receives 3.
        // Calendar.set below also counts from zero, so it takes the raw value.
        String tag = MiscUtils.formatDate(year, month + 1, day);

        Calendar cal = GregorianCalendar.getInstance();
        cal.set(year, month, day);

        // The visible text follows the user's date settings, while the tag depends only on year,
        // month and day.
        java.text.DateFormat df = DateFormat.getDateFormat(entry);
        text.setText(df.format(cal.getTime()));
        text.setTag(tag);
    }
}
