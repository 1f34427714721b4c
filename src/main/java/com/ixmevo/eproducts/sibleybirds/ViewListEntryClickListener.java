/*
 * Opens the edit screen for a clicked list row. The row's MyList id comes from the list's rowIds
 * at the clicked index, and request code 911 is used. The group argument is ignored.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;

import com.ixmevo.eproducts.sibleybirds.ui.list.OnItemClickListener;

class ViewListEntryClickListener implements OnItemClickListener {

    final ViewList list;

    ViewListEntryClickListener(ViewList _list) {
        list = _list;
    }

    @Override
    public void onItemClicked(int group, int index) {
        Bundle extras = new Bundle();
        extras.putInt("Index", (Integer) list.rowIds.get(index));
        Intent i = new Intent(list.context, EditListEntry.class);
        i.putExtras(extras);
        list.startActivityForResult(i, 911);
    }
}
