/*
 * Holder that pairs a cursor with an item list, so getCursor can return both and the filter
 * provider can swap them together.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.database.Cursor;

import java.util.ArrayList;

class SearchCursorResult
{
	final Search search;
	
    public Cursor cursor;
    public ArrayList items;

    public SearchCursorResult(Search search, Cursor cursor, ArrayList items)
    {
		this.search = search;
        this.cursor = cursor;
        this.items = items;
    }
}
