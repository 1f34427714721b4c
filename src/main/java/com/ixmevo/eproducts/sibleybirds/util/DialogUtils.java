/*
 * Builds and shows the app's dialogs: the single-bird and two-bird audio players, the import and
 * export dialogs for My List, and toasts, plus helpers for list-preference summaries and checked
 * list ids. Each audio dialog loads a bird's sound names from BirdSounds into a
 * SimpleCursorAdapter, wires buttons and row taps to listener objects that hold the BirdResource,
 * and registers a playback listener on the resource that updates the same views. Import and export
 * use the external storage root as the CSV folder, open with OK disabled, and hand that button to
 * a selection or text listener.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.preference.ListPreference;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixmevo.eproducts.sibleybirds.LayoutIds;
import com.ixmevo.eproducts.sibleybirds.ViewIds;
import com.ixmevo.eproducts.sibleybirds.ViewList;
import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

public class DialogUtils {

    /**
     * Does nothing while the activity is finishing, so a request that arrives during teardown is
     * dropped.
     */
    public static void showDialogSafely(Activity context, int id) {
        if (!context.isFinishing()) {
            context.showDialog(id);
        }
    }

    private static void setupAudioDialog(Context context, Dialog dialog, BirdResource birdCall) {
        // Ends up equal to whether the bird has at least one sound.
        boolean hasCalls = false;
        // Dismissal by any route, including the close button's cancel, passes through
        // AudioDismissListener with this birdCall.
        dialog.setOnDismissListener(new AudioDismissListener(birdCall));
        ListView carouselList = (ListView) dialog.findViewById(ViewIds.audio_dialog_list);
        // CursorAdapter needs the _id column; Sound is column 1, which AudioPlaybackListener reads
        // as the track name, and it is bound into each row's text view.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(context, LayoutIds.list_item, BirdDataManager.getDatabase(context).getDatabase().rawQuery("SELECT _id, Sound FROM BirdSounds WHERE Bird = " + birdCall.recordId, null), new String[]{"Sound"}, new int[]{ViewIds.text});
        carouselList.setAdapter(adapter);
        TextView statusTextView = (TextView) dialog.findViewById(ViewIds.audio_dialog_play_textview);
        statusTextView.setText("No audio playing");
        ImageButton playPauseButton = (ImageButton) dialog.findViewById(ViewIds.audio_dialog_play_button);
        // Play, stop and repeat are enabled only when the query returned at least one row; with
        // zero rows all three are disabled.
        playPauseButton.setEnabled(adapter.getCount() > 0);
        playPauseButton.setOnClickListener(new PlayClickListener(birdCall));
        ImageButton stopButton = (ImageButton) dialog.findViewById(ViewIds.audio_dialog_stop_button);
        stopButton.setEnabled(adapter.getCount() > 0);
        stopButton.setOnClickListener(new ResetClickListener(birdCall));
        ToggleButton repeatButton = (ToggleButton) dialog.findViewById(ViewIds.audio_dialog_repeat_button);
        if (adapter.getCount() > 0) {
            hasCalls = true;
        }
        repeatButton.setEnabled(hasCalls);
        repeatButton.setOnClickListener(new ToggleClickListener(birdCall, repeatButton));
        // The playback listener gets the same adapter as the list, so the indices it receives map
        // to the rows shown.
        birdCall.setListener(new AudioPlaybackListener(playPauseButton, adapter, statusTextView, birdCall));
        carouselList.setOnItemClickListener(new BirdCallItemClickListener(birdCall));
    }

    private static void setupAudioComparisonDialog(Context context, Dialog dialog, BirdResource birdCall1, BirdResource birdCall2) {
        boolean hasCalls = false;
        dialog.setOnDismissListener(new ComparisonDismissListener(birdCall1, birdCall2));
        // Only the first call has auto-advance switched on here; the second keeps whatever setting
        // it already had.
        birdCall1.setAutoAdvance(true);
        ((TextView) dialog.findViewById(ViewIds.audio_comparison_dialog_header1_textview)).setText(birdCall1.localName + " calls");
        ((TextView) dialog.findViewById(ViewIds.audio_comparison_dialog_header2_textview)).setText(birdCall2.localName + " calls");
        ListView carouselList1 = (ListView) dialog.findViewById(ViewIds.audio_comparison_dialog_list1);
        SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(context, LayoutIds.list_item, BirdDataManager.getDatabase(context).getDatabase().rawQuery("SELECT _id, Sound FROM BirdSounds WHERE Bird = " + birdCall1.recordId, null), new String[]{"Sound"}, new int[]{ViewIds.text});
        carouselList1.setAdapter(adapter1);
        ListView carouselList2 = (ListView) dialog.findViewById(ViewIds.audio_comparison_dialog_list2);
        SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(context, LayoutIds.list_item, BirdDataManager.getDatabase(context).getDatabase().rawQuery("SELECT _id, Sound FROM BirdSounds WHERE Bird = " + birdCall2.recordId, null), new String[]{"Sound"}, new int[]{ViewIds.text});
        carouselList2.setAdapter(adapter2);
        // The comparison layout must contain the same status, play, stop and repeat view ids as
        // the single-bird layout, because they are looked up by those ids.
        TextView statusTextView = (TextView) dialog.findViewById(ViewIds.audio_dialog_play_textview);
        statusTextView.setText("No audio playing");
        ImageButton playPauseButton = (ImageButton) dialog.findViewById(ViewIds.audio_dialog_play_button);
        // Enabled when either bird has sounds; with 0 rows for one bird and 3 for the other the
        // button is still enabled.
        if (adapter1.getCount() > 0 || adapter2.getCount() > 0) {
            hasCalls = true;
        }
        playPauseButton.setEnabled(hasCalls);
        // A single play button drives both resources through one listener.
        playPauseButton.setOnClickListener(new ComparisonPlayClickListener(birdCall1, birdCall2));
        ImageButton stopButton = (ImageButton) dialog.findViewById(ViewIds.audio_dialog_stop_button);
        // Controls are enabled when either bird has sounds; hasCalls also feeds the repeat button,
        // since the next check can only set it to true.
        hasCalls = adapter1.getCount() > 0 || adapter2.getCount() > 0;
        stopButton.setEnabled(hasCalls);
        stopButton.setOnClickListener(new ComparisonStopClickListener(birdCall1, birdCall2));
        ToggleButton repeatButton = (ToggleButton) dialog.findViewById(ViewIds.audio_dialog_repeat_button);
        if (adapter1.getCount() > 0 || adapter2.getCount() > 0) {
            hasCalls = true;
        }
        repeatButton.setEnabled(hasCalls);
        repeatButton.setOnClickListener(new ComparisonRepeatClickListener(birdCall1, repeatButton, birdCall2));
        // Each playback listener gets its own bird's adapter, the shared button and status line,
        // and the other resource, so both birds report into one status line.
        birdCall1.setListener(new FirstCallPlaybackListener(playPauseButton, adapter1, statusTextView, birdCall1, birdCall2));
        birdCall2.setListener(new SecondCallPlaybackListener(playPauseButton, adapter2, statusTextView, birdCall2, birdCall1));
        carouselList1.setOnItemClickListener(new FirstCallItemClickListener(birdCall1));
        carouselList2.setOnItemClickListener(new SecondCallItemClickListener(birdCall2));
    }

    /**
     * setContentView must run before setup, because setup finds every control by id in that
     * content; the layout must also contain closeButton.
     */
    public static void showAudioDialog(Context context, BirdResource birdCall, int dialogLayoutId, int closeButton) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogLayoutId);
        dialog.setTitle("Select a bird call");
        setupAudioDialog(context, dialog, birdCall);
        // Cancel dismisses the dialog, which triggers the dismiss listener that setup installed.
        dialog.findViewById(closeButton).setOnClickListener(new SingleDialogCancelListener(dialog));
        dialog.show();
    }

    public static void showAudioComparisonDialog(Context context, BirdResource birdCall1, BirdResource birdCall2, int dialogLayoutId, int closeButton) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(dialogLayoutId);
        dialog.setTitle("Select a bird call");
        // Setup runs after the content view is set, for the same reason as in the single-bird
        // dialog.
        setupAudioComparisonDialog(context, dialog, birdCall1, birdCall2);
        dialog.findViewById(closeButton).setOnClickListener(new ComparisonDialogCancelListener(dialog));
        dialog.show();
    }

    public static void showToast(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        // Anchors the toast at the top centre with no x or y offset.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    /** Shows the entry matching the value as summary, or the given resource when the value is empty. */
    public static void updateListPreferenceSummary(ListPreference list, String value, int emptySummary) {
        // value must be non-null, since equals is called on it; an empty value shows the
        // emptySummary resource instead of an entry.
        if (value.equals("")) {
            list.setSummary(emptySummary);
            return;
        }
        CharSequence[] vals = list.getEntryValues();
        CharSequence[] entries = list.getEntries();
        int i = 0;
        // Entry values and entries are read as parallel arrays: the first matching value wins, and
        // if none matches the summary is left unchanged.
        while (i < vals.length) {
            if (vals[i].equals(value)) {
                list.setSummary(entries[i]);
                return;
            } else {
                i++;
            }
        }
    }

    public static void showImportDialog(ViewList parent, Context context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        View customView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.import_dialog, null);
        alertBuilder.setView(customView);
        alertBuilder.setTitle("Import My List");
        // CSV files are listed from, and later read relative to, the external storage root.
        String csvPath = Environment.getExternalStorageDirectory().getPath();
        Spinner filenameSpinner = (Spinner) customView.findViewById(ViewIds.ImportFromSpinner);
        ArrayAdapter<String> fileAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, BirdDataManager.listCsvFiles(csvPath));
        fileAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filenameSpinner.setAdapter(fileAdapter);
        // The spinner is disabled when the folder contains no CSV files.
        filenameSpinner.setEnabled(fileAdapter.getCount() > 0);
        alertBuilder.setPositiveButton(android.R.string.ok, new ImportConfirmListener(filenameSpinner, context, csvPath, parent));
        alertBuilder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dlg = alertBuilder.create();
        // The dialog is shown before its button is fetched, because getButton only returns the
        // button once the dialog has been built.
        dlg.show();
        // OK starts disabled and the selection listener below is handed the button.
        Button okButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setEnabled(false);
        filenameSpinner.setOnItemSelectedListener(new ImportSpinnerSelectedListener(csvPath, filenameSpinner, customView, context, parent, okButton));
    }

    /** Returns the adapter ids of all checked positions in the list. */
    public static long[] getCheckedItemIds(Adapter adapter, ListView listview) {
        // The list must have a choice mode, because getCheckedItemPositions returns null
        // otherwise.
        int i;
        int size = 0;
        SparseBooleanArray checkedItems = listview.getCheckedItemPositions();
        int numItems = checkedItems.size();
        int totalItems = 0;
        // The sparse array can hold positions that were checked and later unchecked with value
        // false, so a first pass counts only true values to size the result exactly.
        for (i = 0; i < numItems; i++) {
            if (checkedItems.valueAt(i)) {
                totalItems++;
            }
        }
        long[] ids = new long[totalItems];
        i = 0;
        while (i < numItems) {
            if (checkedItems.valueAt(i)) {
                // keyAt gives the list position, which the adapter turns into a row id; keys are
                // in ascending order, so ids follow list order. For example, {1:true, 4:false,
                // 6:true} yields the ids of rows 1 and 6.
                ids[size] = adapter.getItemId(checkedItems.keyAt(i));
                size++;
            }
            i++;
        }
        return ids;
    }

    public static void showExportDialog(ViewList parent, Context context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        View customView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.export_dialog, null);
        alertBuilder.setView(customView);
        alertBuilder.setTitle("Export My List");
        String csvPath = Environment.getExternalStorageDirectory().getPath();
        TextView destView = (TextView) customView.findViewById(ViewIds.ExportDestValueTextView);
        Spinner exportTypeSpinner = (Spinner) customView.findViewById(ViewIds.ExportToSpinner);
        ArrayAdapter<String> exportTypeAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        exportTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Choices take spinner positions 0, 1 and 2 in the order they are added, and
        // ExportConfirmListener receives the spinner to read the choice.
        exportTypeAdapter.add("SD Card");
        exportTypeAdapter.add("SD Card and Email");
        exportTypeAdapter.add("SD Card (ebird.org format)");
        exportTypeSpinner.setAdapter(exportTypeAdapter);
        EditText filenameEdit = (EditText) customView.findViewById(ViewIds.ExportNameEditText);
        alertBuilder.setPositiveButton(android.R.string.ok, new ExportConfirmListener(exportTypeSpinner, csvPath, filenameEdit, context, parent));
        alertBuilder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog dlg = alertBuilder.create();
        dlg.show();
        Button okButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        // As in the import dialog, OK starts disabled; the text watcher receives the button
        // together with the spinner, the destination label and the folder path.
        okButton.setEnabled(false);
        filenameEdit.addTextChangedListener(new ExportTextWatcher(exportTypeSpinner, destView, csvPath, okButton));
    }
}
