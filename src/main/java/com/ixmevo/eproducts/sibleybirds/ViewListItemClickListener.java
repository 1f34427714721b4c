/*
 * Handles taps on list rows in two modes. When the adapter is checkable, taps fill a caller-owned
 * two-slot selection array, where -1 marks an empty slot. Once both slots are filled,
 * DisplayComparison opens with the two positions and the list's bird ids, using request code 930.
 * When the adapter is not checkable, a tap opens EditListEntry for that row's MyList id with
 * request code 911.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class ViewListItemClickListener implements AdapterView.OnItemClickListener {

    private final int[] selection;
    final ViewList list;

    ViewListItemClickListener(ViewList _list, int[] selection) {
        list = _list;
        this.selection = selection;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (list.adapter.isCheckable()) {
            // The count of checked items picks the slot. One checked item goes to slot 0, two go
            // to slot 1, and any other count changes nothing.
            switch (DialogUtils.getCheckedItemIds(list.adapter, list.listView).length) {
                case 1:
                    selection[0] = position;
                    break;
                case 2:
                    selection[1] = position;
                    if ((selection[0] != -1) && (selection[1] != -1)) {
                        //launch the compare activity
                        Bundle extras = new Bundle();
                        // The pair is sent as list positions together with the whole birdIds list,
                        // not as bird ids.
                        extras.putIntegerArrayList("Indexes", list.birdIds);
                        extras.putInt("Index1", selection[0]);
                        extras.putInt("Index2", selection[1]);
                        Intent i = new Intent(list, DisplayComparison.class);
                        i.putExtras(extras);
                        // Checks are cleared and both slots reset before the launch, so returning
                        // to the list starts a fresh pair.
                        list.listView.setItemChecked(selection[0], false);
                        list.listView.setItemChecked(selection[1], false);
                        selection[0] = -1;
                        selection[1] = -1;
                        list.startActivityForResult(i, 930);
                    }
                    break;
                default:
                    break;
            }
        } else {
            Bundle extras = new Bundle();
            extras.putInt("Index", (Integer) list.rowIds.get(position));
            Intent i = new Intent(list.context, EditListEntry.class);
            i.putExtras(extras);
            list.startActivityForResult(i, 911);
        }
    }
}
