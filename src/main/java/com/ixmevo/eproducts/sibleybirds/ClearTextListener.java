/*
 * Click handler that empties the EditText passed to its constructor by setting its text to an
 * empty string.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener
{
	final Search search;
	
	private final EditText editText;
	
	ClearTextListener(Search search, EditText editText)
	{
		this.search = search;
		this.editText = editText;
	}
	
	@Override
	public void onClick(View v) 
	{
		editText.setText("");
	}
}
