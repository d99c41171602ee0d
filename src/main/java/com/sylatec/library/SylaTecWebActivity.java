/*
 * Opens a URL in a full-screen WebView activity: openUrl puts the address into the launching
 * intent, and onCreate reads it back and loads it.
 */
package com.sylatec.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a web page inside the app. */
public class SylaTecWebActivity extends Activity {
    static final String EXTRA_URL = "url";

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, SylaTecWebActivity.class).putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as the application
            // context, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
