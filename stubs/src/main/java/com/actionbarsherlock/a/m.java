/*
 * Stand-in for ActionBarSherlock's submenu type, over the platform SubMenu.
 */
package com.actionbarsherlock.a;

import android.view.SubMenu;

public class m extends f {

	public m(SubMenu menu) {
		super(menu);
	}
}
