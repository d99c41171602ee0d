/*
 * Fires a postback by running al_firePostback in a shared WebView with the postback URL, with any
 * parameters appended. The WebView holder is initialised before use. The call goes through
 * evaluateJavascript where it is supported, and through a javascript: URL otherwise.
 */
package unnamed;

import org.json.JSONObject;

public final class PostbackRunnable implements Runnable
{

    public final Postback postback;

    public PostbackRunnable(Postback postback)
    {
        this.postback = postback;
    }

    @Override
    public void run()
    {
        PostbackWebViewHolder.init();
        String url = postback.getUrl();
        if ( postback.getParameters() != null )
        {
            url = UrlUtils.appendQueryParameters( url, postback.getParameters() );
        }
        String script = "al_firePostback(" + toScriptString( url ) + ");";
        if ( VersionUtils.supportsEvaluateJavascript() )
        {
            PostbackWebViewHolder.getWebView().evaluateJavascript( script, null );
        }
        else
        {
            // A javascript: URL is percent-decoded before it runs, so a "%" is escaped as %25 to
            // survive. For example, "%20" in the URL still reaches the script as "%20".
            PostbackWebViewHolder.getWebView().loadUrl( "javascript:" + script.replace( "%", "%25" ) );
        }
    }

    private static String toScriptString(String value)
    {
        // JSONObject.quote leaves U+2028 and U+2029 raw, but older JavaScript engines treat them
        // as line breaks inside string literals, so they are escaped as well.
        return JSONObject.quote( value )
                .replace( String.valueOf( (char) 0x2028 ), "\\u2028" )
                .replace( String.valueOf( (char) 0x2029 ), "\\u2029" );
    }

}
