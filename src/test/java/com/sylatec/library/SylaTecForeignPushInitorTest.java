/*
 * Follows a push in one Robolectric test from before start-up to the game: a token received before
 * boot, two messages turned into notifications, taps that launch the game with the body while no
 * game activity exists and send the body to the Unity object once one does. A final connectivity
 * broadcast leads to the logged push events reaching the server, where they are read back.
 */
package com.sylatec.library;

import static com.sylatec.example.GameExample.await;
import static com.sylatec.example.GameExample.path;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.google.firebase.messaging.RemoteMessage;
import com.peltevio.sdk.push.fcm.FCMService;
import com.peltevio.sdk.push.ui.PushTransferActivity;
import com.sylatec.example.GameExample;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PrefStore;
import unnamed.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class SylaTecForeignPushInitorTest {
    /**
     * Collects the action_s of every uploaded event named push with the push event id, across all
     * uploads received at the ALEX_URL path; the set ignores order and repeats.
     */
    private static Set<String> pushActions(SdkServer server) throws Exception {
        Set<String> out = new HashSet<>();
        for (SdkServer.Received upload : server.received(path("ALEX_URL"))) {
            JSONArray events = new JSONObject(upload.text()).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                JSONObject e = events.getJSONObject(i);
                if ("push".equals(e.getString("name")) && e.getInt("id") == 67244405) {
                    out.add(e.getJSONObject("params").getString("action_s"));
                }
            }
        }
        return out;
    }

    @Test
    public void pushFromStartUpReachesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The game's manifest: a launcher activity.
        ComponentName game = new ComponentName(app, GameExample.GameActivity.class);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the game activity under the launcher filter so a launch intent can resolve to
        // it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(game, launcher);
        // A token that arrives before start-up is reported at start-up.
        Robolectric.setupService(FCMService.class).onNewToken("tok0");
        SdkServer server = GameExample.boot("PUSH_APP_ID", "app9", "PRODUCT_APP_ID", "pid9", "PUSH_TO_TYPE", "7");
        try {
            FCMService fcm = Robolectric.setupService(FCMService.class);
            // m1 has a title and an app-scheme link; m2 has no title and a web link.
            fcm.onMessageReceived(new RemoteMessage(Map.of("type", "7", "id", "m1",
                    "title", "T", "uri", "xapplink://open", "body", "B1"), "fcm-m1", 1234L, null));
            fcm.onMessageReceived(new RemoteMessage(Map.of("type", "7", "id", "m2", "uri", "https://x.test/p", "body", "B2"), "fcm-m2", 1234L, null));
            // The message's sent time 1234 is stored as the server time string.
            assertEquals("1234", PrefStore.getString(app, "_server_time"));
            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                    .getAllNotifications();
            Notification n = shown.get(0);
            assertEquals("_push", n.getChannelId());
            assertEquals(R.drawable.push_small_icon, n.getSmallIcon().getResId());
            // Keying the tap intents by extra_id keeps the checks independent of notification
            // order.
            Map<String, Intent> taps = new HashMap<>();
            for (Notification each : shown) {
                Intent t = shadowOf(each.contentIntent).getSavedIntent();
                taps.put(t.getStringExtra("extra_id"), t);
            }
            // The tap intent carries source fcm, type 7 as set by PUSH_TO_TYPE, the message's link
            // and its id.
            Intent tap = taps.get("m1");
            assertEquals(PushTransferActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("fcm", tap.getStringExtra("extra_arg1"));
            assertEquals(7, tap.getIntExtra("extra_arg2", 0));
            assertEquals("xapplink://open", tap.getStringExtra("extra_uri"));
            assertEquals("m1", tap.getStringExtra("extra_id"));

            // No game activity started: each tap launches the game with that message's body.
            Map<String, String> bodies = Map.of("m1", "B1", "m2", "B2");
            // Map.of has no fixed order; each pass checks only the activity its own tap started.
            for (String id : bodies.keySet()) {
                Robolectric.buildActivity(PushTransferActivity.class, taps.get(id)).create();
                Intent launch = shadowOf(app).getNextStartedActivity();
                assertEquals(game, launch.getComponent());
                assertEquals(bodies.get(id), launch.getStringExtra("PUSH_BODY"));
            }

            // The game is running: the body goes to its Unity object.
            Robolectric.buildActivity(GameExample.GameActivity.class).setup();
            // Only the latest Unity message is checked, so each tap's body must be the last
            // message sent.
            List<String[]> sent = UnityPlayer.sentMessages;
            for (String id : bodies.keySet()) {
                Robolectric.buildActivity(PushTransferActivity.class, taps.get(id)).create();
                assertArrayEquals(new String[]{"SylaTecSDKObj", "ReceivePushMessage", bodies.get(id)}, sent.get(sent.size() - 1));
            }
            // A tap intent without extras, or without a link, just finishes.
            assertTrue(Robolectric.buildActivity(PushTransferActivity.class).create().get().isFinishing());
            Intent noLink = new Intent().putExtra("extra_id", "m1");
            assertTrue(Robolectric.buildActivity(PushTransferActivity.class, noLink).create().get().isFinishing());

            // After a connectivity change, await polls until every expected action has been
            // uploaded and treats a failed read as not yet.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertTrue(await(() -> {
                try {
                    return pushActions(server).containsAll(
                            List.of("sdk_start", "token_upload", "sdk_receive_msg", "notify_show", "push_notify_click"));
                } catch (Exception e) {
                    return false;
                }
            }));
        } finally {
            // Stopped in finally so a failed assertion still shuts the server down.
            server.stop();
        }
    }
}
