/*
 * Handles the cancel button of the add-entry time dialog by doing nothing, so the time field keeps
 * its current value.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class AddListEntryTimeCancelListener implements DialogInterface.OnClickListener {

    final AddListEntry entry;

    AddListEntryTimeCancelListener(AddListEntry _entry) {
        entry = _entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
