package com.ixmevo.eproducts.sibleybirds.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;

/**
 * Date picker dialog, the date counterpart of TimeSelectDialog. It reports the picked date to a
 * DateSetCallback on OK.
 */
public class DateDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final DateSetCallback callback;
	private final DatePicker datePicker;

    /**
     * @param context Parent.
     * @param callback How parent is notified.
     * @param year The initial year.
     * @param month The initial month, zero-based as Calendar gives it.
     * @param day The initial day of the month.
     */
    public DateDialog(Context context, DateSetCallback callback, int year, int month, int day) {
        super(context, 0);

        this.callback = callback;

        setIcon(0);
        setTitle("Select Date");

        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);

        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.date_picker_dialog, null);
        setView(view);
        datePicker = (DatePicker) view.findViewById(ViewIds.datePicker);
        datePicker.updateDate(year, month, day);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

	public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
        	datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
	}
}
