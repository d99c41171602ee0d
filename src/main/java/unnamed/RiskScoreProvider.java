/*
 * Sends the device and user data to the risk servers once at start-up and keeps the scores they
 * return. init builds the config from its class, then a background thread posts three reports in
 * order: stable device data, dynamic device data, then app data, each with the client id added.
 * Each answer's scores are saved to a private preferences file, a later answer overwriting an
 * earlier one, and getScores reads that file. sContext is set only in init and used by report and
 * getScores, so calling getScores before init throws NullPointerException.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.sylatec.library.RiskServerConfig;

import org.json.JSONObject;

/**
 * Reports the device and user to the risk servers at start-up and keeps the scores they answer
 * with ({"common":{"score":..,"level":..},"biz":{...}}); 0 until a server has scored the client.
 */
public class RiskScoreProvider {
    private static final String PREFS = "risk_scores";
    private static Context sContext;

    public static class RiskScore {
        private final int score;
        private final int cheatingLevel;

        RiskScore(int score, int cheatingLevel) {
            this.score = score;
            this.cheatingLevel = cheatingLevel;
        }

        public int getScore() {
            return score;
        }

        public int getCheatingLevel() {
            return cheatingLevel;
        }
    }

    public static class RiskScorePair {
        private final RiskScore common;
        private final RiskScore biz;

        RiskScorePair(RiskScore common, RiskScore biz) {
            this.common = common;
            this.biz = biz;
        }

        public RiskScore getCommonScore() {
            return common;
        }

        public RiskScore getBizScore() {
            return biz;
        }
    }

    public static void init(final Application application, Class<? extends RiskServerConfig> configClass) {
        sContext = application;
        final RiskServerConfig config;
        try {
            // newInstance needs an accessible no-argument constructor; any failure is rethrown to
            // init's caller as IllegalArgumentException before the thread starts.
            config = configClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A single try covers all three reports, so if one throws (network error, non-JSON
                // answer) the later ones are skipped and the failure is only logged.
                try {
                    report(config.getDeviceStableUrl(), new JSONObject()
                            .put("android_id", AndroidIdProvider.getAndroidId(application))
                            .put("model", Build.MODEL).put("brand", Build.BRAND));
                    report(config.getDeviceDynamicUrl(), new JSONObject()
                            .put("os", Build.VERSION.SDK_INT).put("time", System.currentTimeMillis()));
                    report(config.getUserUrl(), new JSONObject()
                            .put("app_id", AppContextHolder.getAppId()).put("pkg", application.getPackageName()));
                } catch (Exception e) {
                    Log.w("RiskScoreProvider", "risk report failed", e);
                }
            }
        }).start();
    }

    private static void report(String url, JSONObject body) throws Exception {
        // cid is added to the same body object before it is sent; the answer must be JSON object
        // text or this constructor throws.
        JSONObject answer = new JSONObject(HttpPost.post(url, body.put("cid", ClientProfile.getCid()).toString()));
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String kind : new String[]{"common", "biz"}) {
            JSONObject score = answer.optJSONObject(kind);
            // A kind absent from the answer keeps its earlier stored values; a missing score or
            // level field is stored as 0 by optInt.
            if (score != null) {
                editor.putInt(kind + "_score", score.optInt("score")).putInt(kind + "_level", score.optInt("level"));
            }
        }
        // apply writes in the background, so a getScores call right after may still see the old
        // values.
        editor.apply();
    }

    public static RiskScorePair getScores() {
        SharedPreferences prefs = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each value defaults to 0, so a client never scored reads as score 0, level 0 for both
        // kinds.
        return new RiskScorePair(new RiskScore(prefs.getInt("common_score", 0), prefs.getInt("common_level", 0)),
                new RiskScore(prefs.getInt("biz_score", 0), prefs.getInt("biz_level", 0)));
    }
}
