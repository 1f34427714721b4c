/*
 * When a list item is clicked, starts the Display activity with the full result id list and the
 * clicked item id, using request code 930 so Search receives the result.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;

import com.ixmevo.eproducts.sibleybirds.ui.list.OnItemClickListener;

class DisplayItemListener implements OnItemClickListener
{
	final Search search;
	
	DisplayItemListener(Search search)
	{
		this.search = search;
	}
	
	@Override
	public void onItemClicked(int modeId, int itemId)
	{
        Bundle extras = new Bundle();
        extras.putIntegerArrayList("Indexes", this.search.resultIds);
        extras.putInt("Index", itemId);
        
        Intent intent = new Intent(this.search, Display.class);
		intent.putExtras(extras);
        this.search.startActivityForResult(intent, 930);
	}
}
