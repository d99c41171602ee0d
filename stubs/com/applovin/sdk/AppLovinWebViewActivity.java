package com.applovin.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Stands in for part of the bundled ad SDK: the activity that shows ad html in a web view. */
public class AppLovinWebViewActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate, which tells the lifecycle callbacks that may load html into it.
        webView = new WebView(this);
        super.onCreate(savedInstanceState);
        setContentView(webView);
    }

    public void a(String html, String baseUrl) {
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }
}
