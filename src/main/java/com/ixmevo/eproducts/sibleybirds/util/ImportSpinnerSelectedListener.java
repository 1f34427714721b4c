/*
 * Runs each time a file is picked in the import spinner. It parses the whole file with
 * loadBirdsFromCsv and turns each entry into a two-line row: the name, then the location and date.
 * Those rows go to the dialog's preview list. The row count drives the empty note, the warning
 * note and the OK button together, so OK is enabled only when there is something to import. The
 * file is read again on every selection.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.ViewList;
import com.ixmevo.eproducts.sibleybirds.data.MyListEntry;
import com.ixmevo.eproducts.sibleybirds.ui.list.TwoLineAdapter;
import com.ixmevo.eproducts.sibleybirds.ui.list.TwoLineItem;

import java.util.ArrayList;

/**
 * Previews the entries of the chosen .csv file. OK is enabled only when the file has some.
 */
class ImportSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    private final String csvPath;
    private final Spinner spinner;
    private final View dialogView;
    private final Context context;
    /**
     * Used only to build the preview adapter.
     */
    private final ViewList list;
    private final Button okButton;

    ImportSpinnerSelectedListener(String csvPath, Spinner spinner, View dialogView, Context context, ViewList list, Button okButton) {
        this.csvPath = csvPath;
        this.spinner = spinner;
        this.dialogView = dialogView;
        this.context = context;
        this.list = list;
        this.okButton = okButton;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // Null for an unreadable file, empty for one whose header has neither 5 nor 9 fields.
        ArrayList entries = BirdDataManager.loadBirdsFromCsv(csvPath + "/" + spinner.getSelectedItem());
        ArrayList<TwoLineItem> items = new ArrayList<TwoLineItem>();
        // A null result is treated as no entries, so an unreadable file looks the same as an empty
        // one.
        if (entries != null) {
            for (Object e : entries) {
                MyListEntry entry = (MyListEntry) e;
                // Each element is cast to MyListEntry. The second line joins the location and the
                // date with ", ".
                items.add(new TwoLineItem(entry.getName(), entry.getLocation() + ", " + entry.getDate()));
            }
        }
        ListView preview = (ListView) dialogView.findViewById(ViewIds.ImportPreviewListView);
        preview.setAdapter(new TwoLineAdapter(context, list, LayoutIds.two_line_list_item, ViewIds.text1, items));
        boolean found = items.size() > 0;
        // With rows, the warning shows and the empty note hides; with none it is the reverse.
        dialogView.findViewById(ViewIds.ImportEmptyTextView).setVisibility(found ? View.GONE : View.VISIBLE);
        dialogView.findViewById(ViewIds.ImportWarnTextView).setVisibility(found ? View.VISIBLE : View.GONE);
        okButton.setEnabled(found);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // With no file picked there is nothing to import.
        okButton.setEnabled(false);
    }
}
