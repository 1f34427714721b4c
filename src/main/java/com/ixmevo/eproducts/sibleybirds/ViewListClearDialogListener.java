/*
 * Clears the user's list when the dialog's confirm button is pressed. It deletes every row of the
 * MyList table, shows a toast, and reloads the list screen so the empty result appears.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;
import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class ViewListClearDialogListener implements DialogInterface.OnClickListener {

    final ViewList list;

    ViewListClearDialogListener(ViewList _list) {
        list = _list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase db = BirdDataManager.getDatabase(list).getDatabase();
        db.execSQL("DELETE FROM [MyList]");
        DialogUtils.showToast(list.context, "Your list was cleared.");
        list.loadList();
    }
}
