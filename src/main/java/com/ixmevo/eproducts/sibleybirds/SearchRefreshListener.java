/*
 * After the list data changes, updates the Search title and empty state, then marks the
 * fast-scroll view's list as changed.
 */
package com.ixmevo.eproducts.sibleybirds;

import com.ixmevo.eproducts.sibleybirds.ui.FastScrollView;
import com.ixmevo.eproducts.sibleybirds.ui.list.OnDataChangedListener;

class SearchRefreshListener implements OnDataChangedListener
{
	final Search search;
	
	private final FastScrollView scrollView;
	
	SearchRefreshListener(Search search, FastScrollView scrollView)
	{
		this.search = search;
		this.scrollView = scrollView;
	}
	
	@Override
	public void onDataChanged()
	{
		this.search.updateTitle();
		this.search.updateEmptyState();
		this.scrollView.setListChanged(true);
	}
}
