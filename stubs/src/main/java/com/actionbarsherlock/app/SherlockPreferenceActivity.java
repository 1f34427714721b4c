/*
 * Stand-in for ActionBarSherlock's SherlockPreferenceActivity, over the platform PreferenceActivity and its action bar.
 * The platform's menu callbacks are handed on to the f and j forms that the app overrides.
 */
package com.actionbarsherlock.app;

import android.app.ActionBar;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.actionbarsherlock.a.MenuItemWrapper;
import com.actionbarsherlock.a.f;
import com.actionbarsherlock.a.j;

public class SherlockPreferenceActivity extends PreferenceActivity {

	public ActionBar getSupportActionBar() {
		return getActionBar();
	}

	public MenuInflater getSupportMenuInflater() {
		return new MenuInflater(this);
	}

	public boolean onCreateOptionsMenu(f menu) {
		return true;
	}

	public boolean onPrepareOptionsMenu(f menu) {
		return true;
	}

	public boolean onOptionsItemSelected(j item) {
		return false;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		return onCreateOptionsMenu(new f(menu));
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		return onPrepareOptionsMenu(new f(menu));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return onOptionsItemSelected(new MenuItemWrapper(item));
	}
}
