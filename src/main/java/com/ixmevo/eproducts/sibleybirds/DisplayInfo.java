package com.ixmevo.eproducts.sibleybirds;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;

public class DisplayInfo extends ThemeActivity {

	ProgressBar progressBar;
	View progressLayout;
	WebView webView;
	TextView emptyText;
}
