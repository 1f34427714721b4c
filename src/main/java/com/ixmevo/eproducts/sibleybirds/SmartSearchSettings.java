package com.ixmevo.eproducts.sibleybirds;

import android.content.SharedPreferences;

import com.ixmevo.eproducts.sibleybirds.ui.ThemePreferenceActivity;

public class SmartSearchSettings extends ThemePreferenceActivity {

	SharedPreferences prefs;
}
