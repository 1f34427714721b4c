/*
 * Makes a tap anywhere on a checkable cell toggle its checkbox. The box's own change listener then
 * records and reports the new state.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.view.View;
import android.widget.CheckBox;

class RowClickListener implements View.OnClickListener {
    final GroupedCursorAdapter owner;

    private final CheckBox checkBox;

    RowClickListener(GroupedCursorAdapter owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.toggle();
    }
}
