/*
 * Callback for an item click, with its id and its flat position across groups.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

public interface OnItemClickListener {
    void onItemClicked(int itemId, int position);
}
