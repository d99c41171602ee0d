package com.peltevio.sdk.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltevio.sdk.push.fcm.FCMService;
import com.peltevio.sdk.push.ui.PushTransferActivity;
import com.sylatec.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {
    private final List<Bundle> events = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, String> bodies = new HashMap<>();
    private Application app;

    private final PushCallback callback = new PushCallback() {
        public NotificationResources getNotifyResources(int pushType) {
            NotificationResources r = new NotificationResources();
            r.iconRes = R.drawable.push_small_icon;
            r.channelId = "_push";
            r.channel = new NotificationChannel("_push", "Game PUSH", NotificationManager.IMPORTANCE_DEFAULT);
            return r;
        }
        public void loadUrlByLiteBrowser(String url, String messageId) { calls.add("lite " + url + " " + messageId); }
        public void openXapplink(String pushMessage) { calls.add("xapp " + pushMessage); }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PushSdk.logWatcher = (id, b) -> { assertEquals(67244405, id); events.add(b); };
        PushSdk.sPushStartTime = System.currentTimeMillis();
        PushSdk.sBuilder = null;
        PushSdk.newBuilder(app).initConfiguration(new PushConfiguration() {
            public String getPid() { return "pid1"; }
            public String getAppId() { return "app1"; }
        }).build();
        PushRegistry.register(callback);
    }

    private List<String> actions() {
        List<String> a = new ArrayList<>();
        for (Bundle b : events) a.add(b.getString("action_s"));
        return a;
    }

    private void receive(String type, String id, String uri) {
        Map<String, String> data = new HashMap<>();
        if (type != null) { data.put("type", type); data.put("id", id); data.put("title", "T"); data.put("uri", uri); data.put("body", "body-" + id); }
        Robolectric.setupService(FCMService.class).a(new PushMessage(data, "fcm-" + id, 1234L, null));
    }

    private List<Notification> shown() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private PushTransferActivity tap(String uri) {
        Intent i = new Intent(app, PushTransferActivity.class).putExtra("extra_arg1", "fcm")
                .putExtra("extra_arg2", 7).putExtra("extra_uri", uri).putExtra("extra_id", "m");
        return Robolectric.buildActivity(PushTransferActivity.class, i).create().get();
    }

    @Test
    public void interceptedOtherTypeAndMalformedMessages() {
        PushSdk.registerListener("8", (PushInterceptor) (c, m, k) -> { bodies.put(k.getMessageId(), m.body); return true; });
        receive("8", "m2", "x:2");
        assertEquals("body-m2", bodies.get("x:2"));
        assertTrue(shown().isEmpty());
        receive("9", "m3", "x:3");
        assertNull(bodies.get("x:3"));
        assertEquals(1, shown().size());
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
        tap("https://x.test/p");
        assertEquals(List.of("lite fcm https://x.test/p"), calls);
        assertNull(shadowOf(app).getNextStartedActivity());

        PushRegistry.register(null);
        tap("https://x.test/p");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("https://x.test/p", browser.getDataString());
        assertNull(browser.getPackage());
        tap("xapplink://open");
        assertEquals(1, calls.size());
        assertEquals("push_notify_click_bug", actions().get(actions().size() - 1));
    }

    @Test
    public void tokenIsSavedAndReportedUnlessBlacklisted() throws Exception {
        FCMService service = Robolectric.setupService(FCMService.class);
        service.b("tok1");
        assertEquals("tok1", TokenStore.getToken(app));
        assertEquals("tok1", PrefStore.getString(app, "_fcm_token"));
        Bundle upload = events.get(events.size() - 1);
        assertEquals("token_upload", upload.getString("action_s"));
        assertEquals("app1", upload.getString("app_id_s"));
        assertEquals("tok1", upload.getString("token_s"));

        events.clear();
        service.b("xBLACKLISTEDx");
        service.b("");
        assertEquals("tok1", TokenStore.getToken(app));
        assertEquals(List.of("token_blacklisted"), actions());

        // A token arriving before the SDK starts is saved, then reported at start.
        events.clear();
        PushSdk.sAppContext = null;
        PushSdk.sBuilder = null;
        service.b("tok2");
        assertEquals(List.of("token"), actions());
        assertThrows(Exception.class, PushSdk::start);
        PushSdk.newBuilder(app).initConfiguration(new DefaultSdkConfig()).build();
        assertEquals("tok2", PrefStore.getString(app, "_fcm_token"));
        assertEquals(List.of("token", "token_upload", "sdk_start"), actions());
    }
}
