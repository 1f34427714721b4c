/*
 * List adapter that accepts listeners for data changes, item checks and item clicks.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.widget.ListAdapter;

public interface SelectableAdapter extends ListAdapter {
    void setOnDataChangedListener(OnDataChangedListener listener);
    void setOnItemCheckedListener(OnItemCheckedListener listener);
    void setOnItemClickListener(OnItemClickListener listener);
}
