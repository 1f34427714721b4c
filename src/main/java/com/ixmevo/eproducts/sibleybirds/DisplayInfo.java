package com.ixmevo.eproducts.sibleybirds;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;
import com.ixmevo.eproducts.sibleybirds.util.BirdDataManager;

/**
 * Looks up the Wikipedia page of bird "Index" by its common name and shows it, or the lookup's
 * error message.
 */
public class DisplayInfo extends ThemeActivity {

	ProgressBar progressBar;
	View progressLayout;
	WebView webView;
	TextView emptyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.display_info);
		setTitle(StringResourceIds.act_displayinfo_title);
		progressBar = (ProgressBar) findViewById(ViewIds.display_info_progress);
		progressLayout = findViewById(ViewIds.display_info_progress_layout);
		webView = (WebView) findViewById(ViewIds.display_info_webview);
		emptyText = (TextView) findViewById(ViewIds.display_info_empty_textview);
		webView.setWebChromeClient(new DisplayInfoChromeClient(this));
		Cursor c = BirdDataManager.getDatabase(this).getDatabase().rawQuery("SELECT CommonName FROM Birds WHERE _id = ?",
				new String[] { String.valueOf(getIntent().getExtras().getInt("Index")) });
		c.moveToFirst();
		String name = c.getString(0);
		c.close();
		getSupportActionBar().setSubtitle(name);
		new WikipediaLookupTask(this).execute(name);
	}
}
