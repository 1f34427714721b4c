package com.ixmevo.eproducts.sibleybirds.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Sherlock activity base that calls an empty theme hook right after the superclass onCreate.
 */
public class ThemeActivity extends SherlockActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	applyTheme();
	}

	private void applyTheme() {
	}
}
