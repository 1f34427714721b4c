/*
 * Stand-in for ActionBarSherlock's menu item click listener.
 */
package com.actionbarsherlock.a;

public interface l {

	boolean onMenuItemClick(j item);
}
