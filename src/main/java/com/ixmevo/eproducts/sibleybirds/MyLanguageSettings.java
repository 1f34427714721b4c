package com.ixmevo.eproducts.sibleybirds;

import android.os.Bundle;

import com.ixmevo.eproducts.sibleybirds.ui.ThemePreferenceActivity;

/**
 * Sets "MyLanguage", the language whose names BirdDataManager.getCurrentLanguageColumn picks.
 */
public class MyLanguageSettings extends ThemePreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(XmlResourceIds.my_language_preferences);
	}
}
