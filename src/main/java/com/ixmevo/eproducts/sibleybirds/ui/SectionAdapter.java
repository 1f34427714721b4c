/*
 * Sectioned list adapter that adds refresh; PinnedListView requires its adapter to be one.
 */
package com.ixmevo.eproducts.sibleybirds.ui;

import com.ixmevo.eproducts.sibleybirds.ui.list.SectionedList;

public interface SectionAdapter extends SectionedList {
	  public void refresh();
}
