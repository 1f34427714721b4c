/*
 * Handles the cancel button of an edit-entry dialog by doing nothing, which leaves every field
 * unchanged.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class EditListEntryCancelListener implements DialogInterface.OnClickListener {

    final EditListEntry entry;

    EditListEntryCancelListener(EditListEntry _entry) {
        entry = _entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
