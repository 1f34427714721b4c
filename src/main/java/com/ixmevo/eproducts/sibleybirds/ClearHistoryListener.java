/*
 * Dialog button handler that clears the recent search suggestions stored under SearchProvider's
 * authority and mode, using the Search activity as context, whichever button was pressed.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.DialogInterface;
import android.provider.SearchRecentSuggestions;

import com.ixmevo.eproducts.sibleybirds.util.SearchProvider;

class ClearHistoryListener implements DialogInterface.OnClickListener
{
	final Search search;
	
	ClearHistoryListener(Search search)
	{
		this.search = search;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		SearchRecentSuggestions suggestions = new SearchRecentSuggestions(search, SearchProvider.AUTHORITY, SearchProvider.MODE);
        suggestions.clearHistory();
	}
}
