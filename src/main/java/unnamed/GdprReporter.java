/*
 * Stores the user's consent choice in the preferences "gdpr_consent". When init gave a non-empty
 * URL, it also posts that choice from a new thread, and a failed post is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

/** Keeps the user's personalised-ad consent and reports each choice to the consent server. */
public class GdprReporter {
    static final String PREFS = "gdpr_consent";
    /**
     * Read once into a local in setAgree, so a later init call does not affect a report already
     * started.
     */
    private static String sReportUrl;

    public static void init(String reportUrl) {
        sReportUrl = reportUrl;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAgree(Context context, final boolean agree) {
        // "decided" tells an explicit choice apart from an unset "agree"; apply writes the values
        // asynchronously.
        prefs(context).edit().putBoolean("agree", agree).putBoolean("decided", true).apply();
        final String url = sReportUrl;
        if (url == null || url.isEmpty()) {
            return;
        }
        final String pkg = context.getPackageName();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body carries app_id, cid, pkg and agree. Any exception, including
                    // network or JSON errors, is logged, and there is no retry.
                    HttpPost.post(url, new JSONObject().put("app_id", AppContextHolder.getAppId())
                            .put("cid", ClientProfile.getCid()).put("pkg", pkg).put("agree", agree).toString());
                } catch (Exception e) {
                    Log.w("GdprReporter", "consent report failed", e);
                }
            }
        }).start();
    }
}
