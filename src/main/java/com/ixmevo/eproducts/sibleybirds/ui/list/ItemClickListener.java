/*
 * Forwards a cell click to the adapter's item click listener, if one is set, passing the id from
 * the clicked view's tag and its position across all groups.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final GroupedCursorAdapter owner;

    private final int sectionIndex;

    ItemClickListener(GroupedCursorAdapter owner, int sectionIndex) {
        this.owner = owner;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            int id = Integer.valueOf(v.getTag().toString());
            owner.clickListener.onItemClicked(id, owner.getFlatPosition(sectionIndex, id));
        }
    }
}
