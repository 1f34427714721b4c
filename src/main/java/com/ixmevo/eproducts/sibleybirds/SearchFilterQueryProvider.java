/*
 * Runs each filter query for the Search list. It stores the constraint as the filter, fetches a
 * new cursor and id list, and swaps in the new cursor as the activity's managed cursor.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.database.Cursor;
import android.widget.FilterQueryProvider;

class SearchFilterQueryProvider implements FilterQueryProvider
{
	final Search search;
	
	SearchFilterQueryProvider(Search search)
	{
		this.search = search;
	}
	
	@Override
	public Cursor runQuery(CharSequence constraint)
	{
		this.search.filter = constraint.toString();
		
		SearchCursorResult result = search.getCursor(search.filter);
		this.search.resultIds = result.items;
    	// The old cursor is released from management before the swap, so the activity stops
    	// tracking it.
    	this.search.stopManagingCursor(search.cursor);
		this.search.cursor = result.cursor;
		this.search.startManagingCursor(this.search.cursor);
		
    	return this.search.cursor;
	}
}
