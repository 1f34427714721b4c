/*
 * Section indexer that also exposes its section entries and how many there are.
 */
package com.ixmevo.eproducts.sibleybirds.ui.list;

import android.widget.SectionIndexer;

import java.util.ArrayList;

public interface SectionedList extends SectionIndexer {
    ArrayList getSectionList();
    int getSectionCount();
}
