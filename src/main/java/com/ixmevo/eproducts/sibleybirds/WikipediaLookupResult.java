/*
 * Carries the outcome of a Wikipedia lookup. A failure holds an error message with failed set and
 * url null. A success holds a page URL with failed clear and message left null.
 */
package com.ixmevo.eproducts.sibleybirds;

import java.net.URL;

class WikipediaLookupResult {

    public boolean failed;
    public String message;
    public URL url;
    final DisplayInfo info;

    public WikipediaLookupResult(DisplayInfo _info, String error) {
        info = _info;
        failed = true;
        message = error;
        url = null;
    }

    public WikipediaLookupResult(DisplayInfo _info, URL url) {
        info = _info;
        failed = false;
        this.url = url;
    }
}
