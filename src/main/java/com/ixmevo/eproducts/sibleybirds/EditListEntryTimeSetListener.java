/*
 * Copies the time chosen in a TimeSelectDialog into the time field of the edit-entry screen when
 * the dialog's confirm button is pressed.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ixmevo.eproducts.sibleybirds.ui.TimeSelectDialog;

class EditListEntryTimeSetListener implements DialogInterface.OnClickListener {

    final EditListEntry entry;
    private final TimeSelectDialog timePicker;

    EditListEntryTimeSetListener(EditListEntry _entry, TimeSelectDialog dialog) {
        entry = _entry;
        timePicker = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText text = (EditText) entry.findViewById(ViewIds.EditListEntryTimeEditText);
        int hour = timePicker.getTimePicker().getCurrentHour();
        int minute = timePicker.getTimePicker().getCurrentMinute();

        // Both parts are zero-padded, so hour 21 and minute 7 give "21:07". That string is both
        // the shown text and the field's tag.
        String value =
                String.format("%02d", hour) + ":" + String.format("%02d", minute);

        text.setText(value);
        text.setTag(value);
    }
}
