/*
 * Stand-in for ActionBarSherlock's menu inflater: inflates a menu resource into an f.
 */
package com.actionbarsherlock.app;

import android.app.Activity;

import com.actionbarsherlock.a.f;

public class MenuInflater {

	private final Activity activity;

	MenuInflater(Activity activity) {
		this.activity = activity;
	}

	public void inflate(int menuRes, f menu) {
		activity.getMenuInflater().inflate(menuRes, menu.getMenu());
	}
}
