package unnamed;

import android.webkit.WebView;

/** Stands in for part of the bundled ad SDK: holds the one web view that fires postbacks, made on first use. */
public final class PostbackWebViewHolder {
    private static WebView webView;

    public static void init() {
        if (webView == null) {
            webView = new WebView(AppContextHolder.getContext());
        }
    }

    public static WebView getWebView() {
        return webView;
    }
}
