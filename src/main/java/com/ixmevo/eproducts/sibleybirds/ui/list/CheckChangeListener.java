/*
 * Reacts to a cell checkbox toggle. It records the new state in its group's checked list,
 * remembers checked buttons on the adapter, and forwards the item id and the position across all
 * groups to the adapter's check listener, if one is set.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final GroupedCursorAdapter owner;

    private final GroupData section;
    private final int sectionIndex;

    CheckChangeListener(GroupedCursorAdapter owner, GroupData section, int sectionIndex) {
        this.owner = owner;
        this.section = section;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Buttons are only added here and never removed on uncheck; the adapter's refresh clears
        // the list.
        if (isChecked && !owner.checkedButtons.contains(buttonView)) {
            owner.checkedButtons.add(buttonView);
        }

        // The tag holds the item id set when the cell was built, and the id's index in the group's
        // ids selects the matching checked slot.
        int id = Integer.valueOf(buttonView.getTag().toString());
        int index = section.ids.indexOf(id);
        section.checked.set(index, isChecked);

        if (owner.checkedListener != null) {
            owner.checkedListener.onItemChecked(id, owner.getFlatPosition(sectionIndex, id), isChecked);
        }
    }
}
