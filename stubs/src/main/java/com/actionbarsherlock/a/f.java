/*
 * Stand-in for ActionBarSherlock's menu type, over the platform Menu. Only what the app calls.
 */
package com.actionbarsherlock.a;

import android.view.Menu;
import android.view.MenuItem;

public class f {

	final Menu menu;

	public f(Menu menu) {
		this.menu = menu;
	}

	public Menu getMenu() {
		return menu;
	}

	public j add(int groupId, int itemId, int order, int titleRes) {
		return new MenuItemWrapper(menu.add(groupId, itemId, order, titleRes));
	}

	public j findItem(int id) {
		MenuItem item = menu.findItem(id);
		return item == null ? null : new MenuItemWrapper(item);
	}

	public int size() {
		return menu.size();
	}

	public j getItem(int index) {
		return new MenuItemWrapper(menu.getItem(index));
	}
}
