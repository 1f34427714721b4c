/*
 * Callback for a checkbox change, with the item id, flat position and new state.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

public interface OnItemCheckedListener {
    void onItemChecked(int itemId, int position, boolean value);
}
