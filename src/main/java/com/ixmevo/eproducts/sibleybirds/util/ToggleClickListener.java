/*
 * On each click, copies the toggle button's checked state into the resource's looping flag.
 */
package com.ixmevo.eproducts.sibleybirds.util;

import android.view.View;
import android.widget.ToggleButton;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;

class ToggleClickListener implements View.OnClickListener
{
	private final BirdResource resource;
	private final ToggleButton toggleButton;

	ToggleClickListener(BirdResource resource, ToggleButton toggleButton)
	{
		this.resource = resource;
		this.toggleButton = toggleButton;
	}

	public void onClick(View v)
	{
		resource.setLooping(toggleButton.isChecked());
		// Keeps the button drawn as pressed while checked, so its look matches the looping state.
		toggleButton.setPressed(toggleButton.isChecked());
	}
}
