/*
 * Handles OK in the export dialog. It builds the target path from the folder and the typed name,
 * and chooses the export by the spinner's position. It then reports the result in a toast, or
 * hands the written file to a share chooser.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixmevo.eproducts.sibleybirds.ViewList;

import java.io.File;

/**
 * OK of the export dialog. By spinner position: 0 writes the full list, 1 writes it and offers it
 * by email, 2 writes the eBird file.
 */
class ExportConfirmListener implements DialogInterface.OnClickListener {

    private final Spinner spinner;
    private final String csvPath;
    private final EditText nameEdit;
    private final Context context;
    private final ViewList list;

    ExportConfirmListener(Spinner spinner, String csvPath, EditText nameEdit, Context context, ViewList list) {
        this.spinner = spinner;
        this.csvPath = csvPath;
        this.nameEdit = nameEdit;
        this.context = context;
        this.list = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Example: folder dir and name trip give dir/trip.csv. The name is used as typed, with no
        // trimming.
        String path = csvPath + "/" + nameEdit.getText().toString() + ".csv";
        int kind = spinner.getSelectedItemPosition();
        // Kinds 0 and 1 both write the full list; only kind 2 writes the eBird format.
        boolean done = kind == 2 ? BirdDataManager.exportEbirdCsv(context, path) : BirdDataManager.exportMyListFull(context, path);
        if (!done) {
            DialogUtils.showToast(context, "Your list could not be exported.");
        } else if (kind == 1) {
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("text/csv");
            email.putExtra(Intent.EXTRA_SUBJECT, "My List");
            email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            context.startActivity(Intent.createChooser(email, "Send My List"));
        } else {
            // For eBird, the toast names the suffixed file: trip.csv is shown as
            // trip_ebird-export.csv.
            DialogUtils.showToast(context, "Your list was exported to " + (kind == 2 ? path.replace(".csv", "_ebird-export.csv") : path));
        }
    }
}
