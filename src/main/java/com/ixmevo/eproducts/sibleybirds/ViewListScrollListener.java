/*
 * Reacts to list data changes. It flags the fast-scroll view as changed, then refreshes the list
 * screen's subtitle and empty-state view.
 */
package com.ixmevo.eproducts.sibleybirds;

import com.ixmevo.eproducts.sibleybirds.ui.FastScrollView;
import com.ixmevo.eproducts.sibleybirds.ui.list.OnDataChangedListener;

class ViewListScrollListener implements OnDataChangedListener {

    final ViewList list;

    private final FastScrollView scrollView;

    ViewListScrollListener(ViewList _list, FastScrollView panel) {
        list = _list;
        scrollView = panel;
    }

    @Override
    public void onDataChanged() {
        scrollView.setListChanged(true);
        list.updateSubtitle();
        list.updateEmptyState();
    }
}
