package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class MultiSelectListPreference extends ListPreference {

	boolean[] checkedItems;

	public MultiSelectListPreference(Context context, AttributeSet attrs) { super(context, attrs); }

	public String formatSummary(String value, String emptySummary) { return emptySummary; }
}
