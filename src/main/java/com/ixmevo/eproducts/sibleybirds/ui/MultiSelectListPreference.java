/*
 * Lets a ListPreference hold several picks. onPrepareDialogBuilder turns the stored string into
 * one flag per entry value and gives that array to the dialog, which ticks and unticks entries in
 * the same array. onDialogClosed then reads the array back into a joined string. The array is
 * shared state set when the dialog is built, so onDialogClosed depends on onPrepareDialogBuilder
 * having run first.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list preference whose dialog ticks any number of entries. The picks are stored as one string:
 * the chosen entry values joined with ",", empty for none.
 */
public class MultiSelectListPreference extends ListPreference {

	/**
	 * One flag per entry value, in entry order. It is null until a dialog has been built.
	 */
	boolean[] checkedItems;

	public MultiSelectListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The entries named in value, joined with ", ", or emptySummary when it names none. */
	public String formatSummary(String value, String emptySummary) {
		boolean[] picked = findChecked(value);
		ArrayList<CharSequence> names = new ArrayList<CharSequence>();
		for (int i = 0; i < picked.length; i++) {
			if (picked[i])
				names.add(getEntries()[i]);
		}
		return names.isEmpty() ? emptySummary : TextUtils.join(", ", names);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// Rebuilt from the saved value each time, so ticks left by a cancelled dialog do not carry
		// over.
		checkedItems = findChecked(getValue());
		builder.setMultiChoiceItems(getEntries(), checkedItems, new MultiSelectClickListener(this));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// A cancel keeps the stored value as it was.
		if (!positiveResult)
			return;
		ArrayList<CharSequence> picks = new ArrayList<CharSequence>();
		for (int i = 0; i < checkedItems.length; i++) {
			if (checkedItems[i])
				picks.add(getEntryValues()[i]);
		}
		// Example: with entry values a, b, c and a and c ticked, the stored value is "a,c". The
		// change listener may still veto it.
		String value = TextUtils.join(",", picks);
		if (callChangeListener(value))
			setValue(value);
	}

	private boolean[] findChecked(String value) {
		CharSequence[] values = getEntryValues();
		// Each split piece must equal an entry value exactly, so " b" does not match b. A null
		// value ticks nothing.
		List<String> picks = Arrays.asList(value == null ? new String[0] : value.split(","));
		boolean[] checked = new boolean[values.length];
		for (int i = 0; i < values.length; i++)
			checked[i] = picks.contains(values[i].toString());
		return checked;
	}
}
