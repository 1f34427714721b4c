/*
 * Stores recent search queries with a second line each. AUTHORITY and MODE must match the values
 * used by SearchRecentSuggestions when it saves queries to this provider.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent search queries, each with a second display line.
 */
public class SearchProvider extends SearchRecentSuggestionsProvider
{
	public static final String AUTHORITY = "com.ixmevo.eproducts.sibleybirds.util.SearchProvider";
	public static final int MODE = DATABASE_MODE_QUERIES | DATABASE_MODE_2LINES;

	public SearchProvider()
	{
		setupSuggestions(AUTHORITY, MODE);
	}
}
