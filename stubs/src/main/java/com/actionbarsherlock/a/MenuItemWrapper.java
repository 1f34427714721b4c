/*
 * Stand-in for ActionBarSherlock's menu item: the j contract over a platform MenuItem.
 */
package com.actionbarsherlock.a;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

public class MenuItemWrapper implements j, MenuItem.OnMenuItemClickListener {

	final MenuItem item;
	private c provider;
	private l clickListener;

	public MenuItemWrapper(MenuItem item) {
		this.item = item;
	}

	public int getItemId() { return item.getItemId(); }

	public int getGroupId() { return item.getGroupId(); }

	public boolean isVisible() { return item.isVisible(); }

	public View getActionView() { return item.getActionView(); }

	public Drawable getIcon() { return item.getIcon(); }

	public CharSequence getTitle() { return item.getTitle(); }

	public boolean hasSubMenu() { return item.hasSubMenu(); }

	public m getSubMenu() { return item.hasSubMenu() ? new m(item.getSubMenu()) : null; }

	public j setActionView(View view) { item.setActionView(view); return this; }

	public j setActionView(int resId) { item.setActionView(resId); return this; }

	public j setIcon(Drawable icon) { item.setIcon(icon); return this; }

	public j setIcon(int iconRes) { item.setIcon(iconRes); return this; }

	public j setAlphabeticShortcut(char alphaChar) { item.setAlphabeticShortcut(alphaChar); return this; }

	public j setChecked(boolean checked) { item.setChecked(checked); return this; }

	public j setEnabled(boolean enabled) { item.setEnabled(enabled); return this; }

	public j setIntent(Intent intent) { item.setIntent(intent); return this; }

	public j setNumericShortcut(char numericChar) { item.setNumericShortcut(numericChar); return this; }

	public j setOnMenuItemClickListener(l listener) {
		clickListener = listener;
		item.setOnMenuItemClickListener(listener == null ? null : this);
		return this;
	}

	public boolean onMenuItemClick(MenuItem menuItem) { return clickListener.onMenuItemClick(this); }

	public j setCheckable(boolean checkable) { item.setCheckable(checkable); return this; }

	public j setTitle(int title) { item.setTitle(title); return this; }

	public j setTitleCondensed(CharSequence title) { item.setTitleCondensed(title); return this; }

	public j setVisible(boolean visible) { item.setVisible(visible); return this; }

	public boolean expandActionView() { return item.expandActionView(); }

	public boolean isActionViewExpanded() { return item.isActionViewExpanded(); }

	public j setActionProvider(c actionProvider) {
		provider = actionProvider;
		item.setActionView(actionProvider == null ? null : actionProvider.onCreateActionView());
		return this;
	}

	public c getActionProvider() { return provider; }

	public void setShowAsAction(int flags) { item.setShowAsAction(flags); }
}
