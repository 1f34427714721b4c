/*
 * Tracks up to two checked list items in a two-slot array shared with its creator, where -1 marks
 * an empty slot. Once a second, different item is checked, it opens DisplayComparison with both
 * ids and the current result id list. Unchecking clears the second slot if it is set, otherwise
 * the first.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.content.Intent;
import android.os.Bundle;

import com.ixmevo.eproducts.sibleybirds.ui.list.OnItemCheckedListener;

class ComparisonSelectionListener implements OnItemCheckedListener
{
	final Search search;
	
	private final int [] selections;
	
	ComparisonSelectionListener(Search search, int [] selections)
	{
		this.search = search;
		this.selections = selections;
	}
	
	@Override
	public void onItemChecked(int modeId, int itemId, boolean newState)
	{
		if (newState)
		{
			if (this.selections[0] == -1)
			{
				this.selections[0] = itemId;
			}
			else if (this.selections[0] != -1 && itemId != this.selections[0])
			{
				this.selections[1] = itemId;
				
		        Bundle extras = new Bundle();
		        extras.putIntegerArrayList("Indexes", this.search.resultIds);
		        extras.putInt("Index1", this.selections[0]);
		        extras.putInt("Index2", this.selections[1]);
		        
		        Intent intent = new Intent(this.search, DisplayComparison.class);
				intent.putExtras(extras);
		        
		        // Both slots are reset before the launch so the next check starts a fresh pair,
		        // e.g. checking 5 then 8 opens the comparison and leaves both slots at -1.
		        this.selections[0] = -1;
		        this.selections[1] = -1;
		        
		        this.search.adapter.refresh();
		        this.search.startActivityForResult(intent, 930);
			}
		}
		else
		{
			if (this.selections[1] != -1)
			{
				this.selections[1] = -1;
			}
			else
			{
				this.selections[0] = -1;
			}
		}
	}
}
