/*
 * Handles list clicks for Search in two modes. In checkable mode it counts the checked rows. With
 * one checked row it records the clicked position in the first slot. With two it records the
 * second position and, if both slots are set, opens DisplayComparison with both positions,
 * unchecks both rows and resets the slots. Otherwise a click opens Display for that position. Both
 * launches pass the full result id list and request code 930.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixmevo.eproducts.sibleybirds.util.DialogUtils;

class SearchItemClickListener implements AdapterView.OnItemClickListener
{
	final Search search;
	
	private final int [] selections;
	
	SearchItemClickListener(Search search, int [] selections)
	{
		this.search = search;
		this.selections = selections;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (search.adapter.isCheckable())
		{
			// Any count other than one or two changes nothing; for example, unchecking the only
			// checked row gives a count of zero and leaves the first slot as it was.
			switch (DialogUtils.getCheckedItemIds(this.search.adapter, this.search.listView).length)
			{
				case 1:
					this.selections[0] = position;
					break;
				case 2:
					this.selections[1] = position;
					
					if (this.selections[0] != -1 && this.selections[1] != -1)
					{
				        Bundle extras = new Bundle();
				        extras.putIntegerArrayList("Indexes", this.search.resultIds);
				        extras.putInt("Index1", this.selections[0]);
				        extras.putInt("Index2", this.selections[1]);
				        
				        Intent intent = new Intent(this.search, DisplayComparison.class);
						intent.putExtras(extras);
						
						// Clear the selected items in the UI
				        this.search.listView.setItemChecked(this.selections[0], false);
				        this.search.listView.setItemChecked(this.selections[1], false);
				        
				        this.selections[0] = -1;
				        this.selections[1] = -1;
				        
				        this.search.adapter.refresh();
				        this.search.startActivityForResult(intent, 930);
					}
					break;
			}
		}
		else
		{
	        Bundle extras = new Bundle();
	        extras.putIntegerArrayList("Indexes", this.search.resultIds);
	        extras.putInt("Index", position);
	        
	        Intent intent = new Intent(this.search, Display.class);
			intent.putExtras(extras);
	        this.search.startActivityForResult(intent, 930);
		}
	}
}
