/*
 * Builds a pair of checked list positions in a caller-owned two-slot array, where -1 means empty.
 * DisplayComparison opens once two different positions are checked.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;

import com.ixmevo.eproducts.sibleybirds.ui.list.OnItemCheckedListener;

class ViewListSelectionListener implements OnItemCheckedListener {

    private final int[] selection;
    final ViewList list;

    ViewListSelectionListener(ViewList _list, int[] selection) {
        list = _list;
        this.selection = selection;
    }

    @Override
    public void onItemChecked(int group, int position, boolean isChecked) {
        if (isChecked) {
            if (selection[0] == -1) {
                selection[0] = position;
            } else if ((selection[0] != -1) && (position != selection[0])) {
                selection[1] = position;

                Bundle extras = new Bundle();
                extras.putIntegerArrayList("Indexes", list.birdIds);
                extras.putInt("Index1", selection[0]);
                extras.putInt("Index2", selection[1]);

                Intent i = new Intent(list, DisplayComparison.class);
                i.putExtras(extras);

                // Unchecking both rows and resetting the slots lets the next check start a new
                // pair. For example, checking rows 2 then 5 launches with Index1 2 and Index2 5.
                list.listView.setItemChecked(selection[0], false);
                list.listView.setItemChecked(selection[1], false);
                selection[0] = -1;
                selection[1] = -1;

                list.startActivityForResult(i, 930);
            }
        } else {
            // An uncheck clears slot 1 if it is filled and otherwise slot 0, whichever row was
            // actually unchecked.
            if (selection[1] != -1) {
                selection[1] = -1;
            } else {
                selection[0] = -1;
            }
        }
    }
}
