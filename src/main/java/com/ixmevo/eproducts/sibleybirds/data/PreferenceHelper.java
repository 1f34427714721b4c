/*
 * Returns the app's default SharedPreferences, one shared settings store reachable from any
 * Context.
 */
package com.ixmevo.eproducts.sibleybirds.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper
{
	public static SharedPreferences getPreferences(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
