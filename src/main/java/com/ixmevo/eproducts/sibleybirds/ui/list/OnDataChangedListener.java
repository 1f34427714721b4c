/*
 * Callback run after an adapter has rebuilt its data from a new cursor.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

public interface OnDataChangedListener {
    void onDataChanged();
}
