/*
 * On OK, imports the file picked in the spinner into My List and toasts whether it worked. It then
 * reloads the list either way, so the screen matches the data.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.ixmevo.eproducts.sibleybirds.ViewList;

/**
 * OK of the import dialog: replaces My List with the chosen file's entries and shows the list
 * again.
 */
class ImportConfirmListener implements DialogInterface.OnClickListener {

    private final Spinner spinner;
    private final Context context;
    private final String csvPath;
    private final ViewList list;

    ImportConfirmListener(Spinner spinner, Context context, String csvPath, ViewList list) {
        this.spinner = spinner;
        this.context = context;
        this.csvPath = csvPath;
        this.list = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The spinner holds bare file names, which are joined to the folder here.
        if (BirdDataManager.importMyList(context, csvPath + "/" + spinner.getSelectedItem())) {
            DialogUtils.showToast(context, "Your list was imported.");
        } else {
            DialogUtils.showToast(context, "Your list could not be imported.");
        }
        // Reloaded after a failure too, so the screen shows whatever My List now holds.
        list.loadList();
    }
}
