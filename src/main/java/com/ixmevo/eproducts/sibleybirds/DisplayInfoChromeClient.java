/*
 * Mirrors the page-load progress of the info web view into the info screen's progress bar, and
 * hides the progress panel once progress reaches 100.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DisplayInfoChromeClient extends WebChromeClient {

    final DisplayInfo info;

    DisplayInfoChromeClient(DisplayInfo _info) {
        super();
        info = _info;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The panel is shown again only if it is hidden, so a new load that drops below 100 after
        // a finished one brings the bar back.
        if ((progress < 100) && (info.progressLayout.getVisibility() == android.view.View.GONE)) {
            info.progressLayout.setVisibility(android.view.View.VISIBLE);
        }
        info.progressBar.setProgress(progress);
        if (progress == 100) {
            info.progressLayout.setVisibility(android.view.View.GONE);
        }
    }
}
