/*
 * Updates the export dialog after every edit of the name. OK is enabled only for a non-empty name,
 * and the destination label shows the full path that will be written.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Shows the file the export will write and enables OK once a name is typed. The eBird kind
 * (position 2) writes next to the name with the suffix exportEbirdCsv gives it.
 */
class ExportTextWatcher implements TextWatcher {

    private final Spinner spinner;
    private final TextView destView;
    private final String csvPath;
    private final Button okButton;

    ExportTextWatcher(Spinner spinner, TextView destView, String csvPath, Button okButton) {
        this.spinner = spinner;
        this.destView = destView;
        this.csvPath = csvPath;
        this.okButton = okButton;
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are left empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable e) {
        String name = e.toString();
        okButton.setEnabled(name.length() > 0);
        // Example: name trip at position 2 shows dir/trip_ebird-export.csv, and at any other
        // position dir/trip.csv. The spinner is read only here, so changing the kind alone does
        // not refresh the label.
        destView.setText(name.length() == 0 ? "" : csvPath + "/" + name + (spinner.getSelectedItemPosition() == 2 ? "_ebird-export.csv" : ".csv"));
    }
}
