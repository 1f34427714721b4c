package com.ixmevo.eproducts.sibleybirds.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Sherlock preference activity base that calls an empty theme hook right after the superclass
 * onCreate.
 */
public class ThemePreferenceActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	applyPreferenceTheme();
	}

	private void applyPreferenceTheme() {
	}
}
