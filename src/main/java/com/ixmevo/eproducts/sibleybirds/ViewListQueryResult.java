package com.ixmevo.eproducts.sibleybirds;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Holds one query's cursor together with its position-to-row-id list and its bird index list.
 */
@SuppressWarnings("rawtypes")
class ViewListQueryResult {

    final ViewList list;
    public Cursor cursor;
    public ArrayList positions;
    public ArrayList indexes;

    public ViewListQueryResult(ViewList _list, Cursor cursor, ArrayList positions, ArrayList indexes) {
        list = _list;
        this.cursor = cursor;
        this.positions = positions;
        this.indexes = indexes;
    }
}
