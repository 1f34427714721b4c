/*
 * Stand-in for ActionBarSherlock's action provider: it makes the view an item shows.
 */
package com.actionbarsherlock.a;

import android.view.View;

public abstract class c {

	public abstract View onCreateActionView();
}
