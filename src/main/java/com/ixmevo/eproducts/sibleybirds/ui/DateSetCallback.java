/*
 * Callback that receives the year, month and day chosen in a DatePicker.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.widget.DatePicker;

public interface DateSetCallback
{
	public abstract void onDateSet(DatePicker view, int year, int month,
			int day);
}
