package com.ixmevo.eproducts.sibleybirds;

import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebView;

import com.ixmevo.eproducts.sibleybirds.data.BirdResource;
import com.ixmevo.eproducts.sibleybirds.ui.ThemeActivity;

/**
 * Shows picture "Image" of bird "Index" at full size in a web view, which scrolls and zooms it.
 */
public class DisplayImage extends ThemeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.display_image);
		setTitle(StringResourceIds.act_displayimage_title);
		BirdResource bird = new BirdResource(this, getIntent().getExtras().getInt("Index"));
		getSupportActionBar().setSubtitle(bird.localName);
		byte[] picture = bird.getClipBytes(getIntent().getExtras().getInt("Image"));
		WebView view = (WebView) findViewById(ViewIds.DisplayImageWebView);
		view.getSettings().setBuiltInZoomControls(true);
		view.loadDataWithBaseURL(null, "<html><body style=\"margin:0\"><img src=\"data:image/png;base64,"
				+ Base64.encodeToString(picture, Base64.NO_WRAP) + "\"></body></html>", "text/html", "utf-8", null);
	}
}
