/*
 * Robolectric tests for push handling: each test boots the example game with push app id app1 and
 * push type 7, records every push log through PushSdk.logWatcher, then feeds messages and tokens
 * to the FCM service or taps through PushTransferActivity, and checks notifications, routing and
 * the logged actions.
 */
package com.peltevio.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.peltevio.sdk.push.fcm.FCMService;
import com.peltevio.sdk.push.ui.PushTransferActivity;
import com.sylatec.example.GameExample;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
    private final List<Bundle> events = new ArrayList<>();
    private final Map<String, String> bodies = new HashMap<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    private ActivityController<GameExample.GameActivity> game;

    @Before
    public void setUp() throws Exception {
        // Every push log must carry this one event id; any other id fails the test at the moment
        // it is logged.
        PushSdk.logWatcher = (id, b) -> { assertEquals(67244405, id); events.add(b); };
        server = GameExample.boot("PUSH_APP_ID", "app1", "PRODUCT_APP_ID", "pid1", "PUSH_TO_TYPE", "7");
        game = Robolectric.buildActivity(GameExample.GameActivity.class).setup();
    }

    @After
    public void tearDown() {
        game.pause().stop().destroy();
        server.stop();
    }

    /**
     * Lists the action_s value of each logged bundle in log order, so repeated actions are
     * counted.
     */
    private List<String> actions() {
        List<String> a = new ArrayList<>();
        for (Bundle b : events) a.add(b.getString("action_s"));
        return a;
    }

    /**
     * A null type sends a message with an empty data map, the malformed case; otherwise the body
     * is body-<id>, so id m2 gives body-m2.
     */
    private void receive(String type, String id, String uri) {
        Map<String, String> data = new HashMap<>();
        if (type != null) { data.put("type", type); data.put("id", id); data.put("title", "T"); data.put("uri", uri); data.put("body", "body-" + id); }
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(data, "fcm-" + id, 1234L, null));
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Builds the intent a notification tap would carry (source fcm, type 7, message id m) and
     * creates the transfer activity so that it routes this uri.
     */
    private PushTransferActivity tap(String uri) {
        Intent i = new Intent(app, PushTransferActivity.class).putExtra("extra_arg1", "fcm")
                .putExtra("extra_arg2", 7).putExtra("extra_uri", uri).putExtra("extra_id", "m");
        return Robolectric.buildActivity(PushTransferActivity.class, i).create().get();
    }

    @Test
    public void interceptedOtherTypeAndMalformedMessages() {
        // The type 8 interceptor records the body under getMessageId, which the assertion expects
        // to be the uri x:2, and returns true, after which no notification is shown.
        PushSdk.registerListener("8", (PushInterceptor) (c, m, k) -> { bodies.put(k.getMessageId(), m.body); return true; });
        receive("8", "m2", "x:2");
        assertEquals("body-m2", bodies.get("x:2"));
        assertTrue(shown().isEmpty());
        // Type 9 has no interceptor, so it becomes a notification and nothing is recorded.
        receive("9", "m3", "x:3");
        assertNull(bodies.get("x:3"));
        assertEquals(1, shown().size());
        // The empty message shows nothing, and only the two typed messages are logged as received.
        receive(null, null, null);
        assertEquals(1, shown().size());
        assertEquals(2, Collections.frequency(actions(), "sdk_receive_msg"));
    }

    @Test
    public void tapRoutesByUriPrefix() {
        tap("market://details?id=a.b");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("com.android.vending", market.getPackage());
        tap("https://play.google.com/store/apps/details?id=a.b");
        assertEquals("com.android.vending", shadowOf(app).getNextStartedActivity().getPackage());
        // The SDK's callback hands a web link's message to the running game.
        tap("https://x.test/p");
        // With the default callback a web link goes to the game's ReceivePushMessage and no
        // activity is started.
        assertEquals("ReceivePushMessage", UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1)[1]);
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the callback cleared, the same web link opens a view intent with no target package.
        PushRegistry.register(null);
        tap("https://x.test/p");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://x.test/p", browser.getDataString());
        assertNull(browser.getPackage());
        tap("xapplink://open");
        assertEquals("push_notify_click_bug", actions().get(actions().size() - 1));
    }

    @Test
    public void tokenIsSavedAndReportedUnlessBlacklisted() throws Exception {
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onNewToken("tok1");
        assertEquals("tok1", TokenStore.getToken(app));
        // The token is also stored under its own preference key.
        assertEquals("tok1", PrefStore.getString(app, "_fcm_token"));
        Bundle upload = events.get(events.size() - 1);
        assertEquals("token_upload", upload.getString("action_s"));
        assertEquals("app1", upload.getString("app_id_s"));
        assertEquals("tok1", upload.getString("token_s"));

        events.clear();
        // A token containing the blacklist marker and an empty token both leave tok1 saved; only
        // the first is logged, as token_blacklisted.
        service.onNewToken("xBLACKLISTEDx");
        service.onNewToken("");
        assertEquals("tok1", TokenStore.getToken(app));
        assertEquals(List.of("token_blacklisted"), actions());
    }
}
