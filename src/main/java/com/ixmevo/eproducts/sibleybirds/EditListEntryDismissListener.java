/*
 * Handles a dialog button on the edit-entry screen by doing nothing.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;

class EditListEntryDismissListener implements DialogInterface.OnClickListener {

    final EditListEntry entry;

    EditListEntryDismissListener(EditListEntry _entry) {
        entry = _entry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
