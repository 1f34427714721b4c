/*
 * Runs the list query for new filter text and installs the results on the list screen, which
 * stores the text as filterText.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class ViewListFilterQueryProvider implements FilterQueryProvider {

    final ViewList list;

    ViewListFilterQueryProvider(ViewList _list) {
        list = _list;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        list.filterText = constraint.toString();
        ViewListQueryResult qr = list.queryEntries(list.filterText);
        list.rowIds = qr.rowIds;
        list.birdIds = qr.birdIds;
        // The cursor and both id lists are replaced together, so each position in rowIds and
        // birdIds still matches a cursor row. The old cursor stops being managed before the new
        // one takes its place.
        list.stopManagingCursor(list.cursor);
        list.cursor = qr.cursor;
        list.startManagingCursor(list.cursor);
        return list.cursor;
    }
}
