package com.ixmevo.eproducts.sibleybirds;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Holds one query's cursor together with the MyList row id and the bird id of each position.
 */
@SuppressWarnings("rawtypes")
class ViewListQueryResult {

    final ViewList list;
    public Cursor cursor;
    public ArrayList rowIds;
    public ArrayList birdIds;

    public ViewListQueryResult(ViewList _list, Cursor cursor, ArrayList rowIds, ArrayList birdIds) {
        list = _list;
        this.cursor = cursor;
        this.rowIds = rowIds;
        this.birdIds = birdIds;
    }
}
