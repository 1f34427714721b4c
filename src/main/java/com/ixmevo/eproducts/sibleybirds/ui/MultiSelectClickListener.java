/*
 * Records each checkbox toggle of a multi-choice dialog into the preference's checkedItems array
 * at the clicked index.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import android.content.DialogInterface;

class MultiSelectClickListener implements DialogInterface.OnMultiChoiceClickListener {

	final MultiSelectListPreference preference;
	
	MultiSelectClickListener(MultiSelectListPreference preference) {
		this.preference = preference;
	}

	public void onClick(DialogInterface dialog, int which, boolean isChecked) {

		preference.checkedItems[which] = isChecked;
	}
}
