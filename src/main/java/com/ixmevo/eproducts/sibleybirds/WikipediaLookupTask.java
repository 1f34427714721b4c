/*
 * Looks up a bird name on Wikipedia off the UI thread and shows the matching article in the info
 * screen's web view. onPreExecute switches the progress bar to indeterminate mode. doInBackground
 * then calls lookUp, which makes two API requests, and onPostExecute hands the result to
 * showResult on the UI thread. The API base URL comes from the info screen's string resources.
 */
package com.ixmevo.eproducts.sibleybirds;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

class WikipediaLookupTask extends AsyncTask<String, Void, WikipediaLookupResult> {

    final DisplayInfo info;

    WikipediaLookupTask(DisplayInfo _info) {
        super();
        info = _info;
    }

    protected WikipediaLookupResult lookUp(String... args) {
        // One client serves both requests. The finally block shuts down its connection manager on
        // every exit path, including early returns.
        HttpClient client = new DefaultHttpClient();
        try {
            //clean up the arg
            String arg = args[0].trim();

            //remove any/all parenthesized parts, including the space before them
            while (true) {
                // Each pass cuts from the character before the first "(" through the first ")", so
                // "Common Tern (breeding)" loses " (breeding)". replace removes every copy of that
                // exact piece.
                if (arg.indexOf("(") > -1) {
                    int start = arg.indexOf("(") - 1;
                    int end = arg.indexOf(")") + 1;
                    String bracketed = arg.substring(start, end);
                    arg = arg.replace(bracketed, "");
                } else {
                    break;
                }
            }

            //replace double-spaces with single space
            arg = arg.replace("  ", " ");

            // UTF-8 form encoding turns spaces into "+" so the name can sit in the query string.
            arg = URLEncoder.encode(arg, "UTF-8");
            HttpGet get;
            String api = info.getString(R.string.wikipedia_api_url);
            get =
                    new HttpGet(api + "?action=query&list=search&srsearch=" + arg +
                            "&srprop=score&format=json");
            // The first request is a search, and only the top hit's title is used.
            // BasicResponseHandler throws for status codes of 300 and above, which reaches the
            // connection error branch.
            String response = client.execute(get, new BasicResponseHandler());
            JSONObject json = new JSONObject(response);

            JSONObject obj = json.getJSONObject("query");
            JSONArray arr = obj.getJSONArray("search");
            if (arr.length() > 0) {
                JSONObject result = arr.getJSONObject(0);
                if (result != null) {
                    arg = URLEncoder.encode(result.getString("title"), "UTF-8");
                    get =
                            new HttpGet(api + "?action=query&titles=" + arg +
                                    "&limit=1&prop=info&inprop=url&format=json");
                    response = client.execute(get, new BasicResponseHandler());
                    json = new JSONObject(response);
                    obj = json.getJSONObject("query");
                    // The pages object is keyed by page id, so its first key is read instead of a
                    // known name.
                    obj = obj.getJSONObject("pages");
                    if (obj.names().length() > 0) {
                        String name = obj.names().getString(0);
                        obj = obj.getJSONObject(name);
                        arg = obj.getString("fullurl");
                        // Swapping the host points the web view at the mobile site.
                        arg =
                                arg.replace("en.wikipedia",
                                        "en.m.wikipedia");
                        return new WikipediaLookupResult(info, new URL(arg));
                    }
                }
            }
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, and both get the same
            // connection message.
            return new WikipediaLookupResult(info, "There was an error retrieving additional information. Please " +
                    "ensure you have an active internet connection and then try again.");
        } catch (IOException e) {
            return new WikipediaLookupResult(info, "There was an error retrieving additional information. Please " +
                    "ensure you have an active internet connection and then try again.");
        } catch (Exception e) {
            // any other failure falls through to the generic error below
        } finally {
            client.getConnectionManager().shutdown();
        }
        // This is reached when the search or pages result is empty or when any other exception,
        // such as a JSON error, occurs.
        return new WikipediaLookupResult(info, "An unknown error has occurred.");
    }

    protected void showResult(WikipediaLookupResult result) {
        // Indeterminate mode is turned off first so the chrome client's numeric progress shows
        // while the page loads. On success, the progress panel is left for that client to hide at
        // 100.
        info.progressBar.setIndeterminate(false);
        if (!result.failed) {
            info.webView.loadUrl(result.url.toString());
            info.webView.setVisibility(android.view.View.VISIBLE);
            info.emptyText.setVisibility(android.view.View.GONE);
            super.onPostExecute(result);
        } else {
            info.progressLayout.setVisibility(android.view.View.GONE);
            info.webView.setVisibility(android.view.View.GONE);
            info.emptyText.setText(result.message);
            info.emptyText.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    protected WikipediaLookupResult doInBackground(String... args) {
        // This runs on a worker thread, so lookUp reads only the info screen's resources and
        // touches no views.
        return lookUp(args);
    }

    @Override
    protected void onPostExecute(WikipediaLookupResult result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        info.progressLayout.setVisibility(android.view.View.VISIBLE);
        info.progressBar.setIndeterminate(true);
        super.onPreExecute();
    }
}
