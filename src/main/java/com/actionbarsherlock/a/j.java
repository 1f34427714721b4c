package com.actionbarsherlock.a;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Item contract used by the activities' onOptionsItemSelected: id, group, title, icon, action view
 * and submenu, with setters that return a j.
 */
public interface j {
	
	int getItemId();  
	
	boolean isVisible();
	
	View getActionView();  
	
	Drawable getIcon();
	
	CharSequence getTitle();
	
	boolean hasSubMenu();
	 
	m getSubMenu();
	
	j setActionView(final View view);
	
	j setActionView(final int resId);
	 
	j setIcon(final Drawable icon);
	 
	j setIcon(final int iconRes);  
	 
	j setAlphabeticShortcut(final char alphaChar); 
	 
	j setChecked(final boolean checked);  
	 
	j setEnabled(final boolean enabled);
	 
	j setIntent(final Intent intent); 
	 
	j setNumericShortcut(final char numericChar);
	 
	j setOnMenuItemClickListener(final l menuItemClickListener); 
	 
	j setCheckable(final boolean checkable);
	 
	j setTitle(final int title);
	 
	j setTitleCondensed(final CharSequence title);
	
	j setVisible(boolean visible);
	
	boolean expandActionView();
	
	boolean isActionViewExpanded();
	
	j setActionProvider(c actionProvider);
	
	c getActionProvider();

	int getGroupId();
	
	/**
	 * Unlike the other setters, this returns nothing, so it cannot be chained.
	 */
	void setShowAsAction(int flags);
	
}
