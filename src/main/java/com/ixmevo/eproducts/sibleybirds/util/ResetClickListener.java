/*
 * Stops the wrapped BirdResource each time the view it is set on is clicked.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class ResetClickListener implements View.OnClickListener
{
	private final BirdResource resource;

	ResetClickListener(BirdResource resource)
	{
		this.resource = resource;
	}

	public void onClick(View v)
	{
		resource.stop();
	}
}
