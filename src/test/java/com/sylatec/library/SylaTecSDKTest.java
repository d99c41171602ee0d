package com.sylatec.library;

import static com.sylatec.example.GameExample.await;
import static com.sylatec.example.GameExample.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.sylatec.example.GameExample;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.FlurryTracker;
import unnamed.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SylaTecSDKTest {
    private static JSONArray gameEvents(SdkServer server) throws Exception {
        JSONArray out = new JSONArray();
        for (SdkServer.Received upload : server.received(path("ALEX_URL"))) {
            JSONArray events = new JSONObject(upload.text()).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                if ("GameOpe".equals(events.getJSONObject(i).getString("name"))) out.put(events.getJSONObject(i));
            }
        }
        return out;
    }

    @Test
    public void startsFromItsProviderAndServesTheGamesCalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> broadcasts = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) { broadcasts.add(intent.getAction()); }
        }, new IntentFilter("com.sylatec.initCompleted"));
        SdkServer server = GameExample.boot();
        try {
            SylaTecSDK.install(app, 1, "game-key", false, "google", 1, 0);
            Robolectric.buildActivity(GameExample.GameActivity.class).setup();
            assertTrue(await(() -> broadcasts.size() == 1 && server.received(path("REG_URL")).size() == 1
                    && "v".equals(SylaTecSDK.getCloudAttributeValue("cfg", "k"))));
            JSONObject activation = new JSONObject(server.received(path("REG_URL")).get(0).text());
            assertEquals("game-key", activation.getString("app_id"));
            assertEquals("[1,2,3]", SylaTecSDK.getCloudFileContent("levels.json"));
            assertEquals("", SylaTecSDK.getCloudFilePath("missing.json"));

            String cid = SylaTecSDK.getCID();
            assertEquals(32, cid.length());
            assertEquals(cid, SylaTecSDK.getCID());
            String params = new String(Base64.decode(URLDecoder.decode(SylaTecSDK.getMParams(), "UTF-8"), Base64.NO_WRAP));
            assertTrue(params, params.matches(".*commonScore=0.*&sign=[0-9a-f]{64}"));

            // Refused calls log nothing; an unknown currency is sent as "unknown".
            assertThrows(IllegalArgumentException.class, () -> SylaTecSDK.logRegister("u", "s", 1, 7));
            assertThrows(IllegalArgumentException.class, () -> SylaTecSDK.logCustomEvent("e", "\"a\":1}"));
            SylaTecSDK.logPaySuccess("sku", "gems", "XYZ", 1.5, 10, "role", 1);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(await(() -> !server.received(path("ALEX_URL")).isEmpty()));
            JSONArray events = gameEvents(server);
            assertEquals(1, events.length());
            assertEquals(84047477, events.getJSONObject(0).getInt("id"));
            JSONObject pay = events.getJSONObject(0).getJSONObject("params");
            assertEquals("unknown", pay.getString("currency_type_s"));
            assertEquals(1.5, pay.getDouble("real_coin_num_d"), 0);
            assertEquals(cid, pay.getString("account_id_s"));

            // Outside Europe start-up agreed; the player's disagreement is kept and reported.
            assertFalse(SylaTecSDK.isEurope());
            SylaTecSDK.setPersonalizedAdAgree(false);
            assertFalse(SylaTecSDK.isPersonalizedAdEnable());
            assertTrue(await(() -> server.received(path("GDPR_REPORT_URL")).size() == 2));
            assertFalse(new JSONObject(server.received(path("GDPR_REPORT_URL")).get(1).text()).getBoolean("agree"));

            // Flurry hears the game only once its key is set.
            SylaTecSDK.logByFlurry("before-key");
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .applicationInfo.metaData.putString("FLURRY_API_KEY", "key");
            new SylaTecForeignProvider().initFlurry(app);
            SylaTecSDK.logByFlurry("after-key");
            assertFalse(FlurryTracker.EVENTS.contains("before-key"));
            assertTrue(FlurryTracker.EVENTS.contains("after-key"));
        } finally {
            server.stop();
        }
    }
}
