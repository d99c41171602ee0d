package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.sylatec.library.ACB;
import com.sylatec.library.util.Configurations;
import com.zalrelin.core.dao.FantasyProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field context = AppContextHolder.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, app);
        AnalyticsTracker.session = null;
        FantasyDataStore.instance = null;
        FantasyInitializer.instance = null;
        Tracker.instance = new Tracker();
        ConfigHolder.instance = null;
        ConfigLoader.instance = null;
        server = new SdkServer(tmp.getRoot());
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (pi.applicationInfo.metaData == null) pi.applicationInfo.metaData = new Bundle();
        pi.applicationInfo.metaData.putString("ALEX_URL", server.url("/alex"));
        Configurations.init(app);
        Robolectric.setupContentProvider(FantasyProvider.class, ProviderConfig.getAuthority(app));
        AnalyticsTracker.init(app, ACB.class);
        AnalyticsTracker.setStatusCollector(bundle -> bundle.putString("sdk_version", "9.1"));
        upload(); // the one the session start asks for
    }

    @After
    public void tearDown() {
        FantasyInitializer.instance.callback.handler.getLooper().quit();
        server.stop();
    }

    private void upload() {
        FantasyInitializer.getInstance().requestUpload();
        shadowOf(FantasyInitializer.getInstance().callback.handler.getLooper()).idle();
    }

    private List<String> stored() {
        List<String> out = new ArrayList<>();
        Uri uri = Uri.parse(FantasyProvider.buildContentUri(app, "query"));
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, "_id")) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow("name")) + ":" + c.getInt(c.getColumnIndexOrThrow("event_id")));
        }
        return out;
    }

    private JSONArray sentEvents(int request) throws Exception {
        return new JSONObject(server.received("/alex").get(request).text()).getJSONArray("events");
    }

    @Test
    public void loggedEventsAreStoredThenUploadedWithStatusAndLeaveTheStore() throws Exception {
        Bundle login = new Bundle();
        login.putString("account_id_s", "u1");
        login.putString("server_id_s", "s1");
        Bundle pay = new Bundle();
        pay.putLong("age_l", 30L);
        pay.putDouble("real_coin_num_d", 1.5);
        AnalyticsTracker.getLogger("GameOpe").log(84048245, login);
        AnalyticsTracker.getLogger("GameOpe").log(84047989, pay);
        assertEquals(Arrays.asList("GameOpe:84048245", "GameOpe:84047989"), stored());

        upload();
        assertEquals(1, server.received("/alex").size());
        JSONObject body = new JSONObject(server.received("/alex").get(0).text());
        assertEquals("9.1", body.getJSONObject("status").getString("sdk_version"));
        JSONArray events = body.getJSONArray("events");
        assertEquals(84048245, events.getJSONObject(0).getInt("id"));
        assertEquals("u1", events.getJSONObject(0).getJSONObject("params").getString("account_id_s"));
        assertEquals("s1", events.getJSONObject(0).getJSONObject("params").getString("server_id_s"));
        assertEquals(84047989, events.getJSONObject(1).getInt("id"));
        assertEquals(30L, events.getJSONObject(1).getJSONObject("params").getLong("age_l"));
        assertEquals(1.5, events.getJSONObject(1).getJSONObject("params").getDouble("real_coin_num_d"), 0);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void eventsStayWhenTheServerFailsAndGoOnTheNextTry() throws Exception {
        server.setStatus("/alex", 500);
        AnalyticsTracker.getLogger("GameOpe").log(84047733, new Bundle());
        upload();
        assertEquals(1, server.received("/alex").size());
        assertEquals(Arrays.asList("GameOpe:84047733"), stored());

        server.setStatus("/alex", 0);
        upload();
        assertEquals(84047733, sentEvents(1).getJSONObject(0).getInt("id"));
        assertTrue(stored().isEmpty());
    }

    private void writeTable(String name, int slot0, int slot1) throws Exception {
        Builder builder = new Builder();
        builder.finish(FlatTable.createTable(builder, slot0, slot1, 0));
        Files.write(new File(app.getFilesDir(), name).toPath(), builder.sizedByteArray());
    }

    @Test
    public void samplingConfigIsReadFromItsStoredFlatbufferElseTenPercent() throws Exception {
        assertEquals(10, ConfigHolder.getPercent(app));
        assertEquals(1, ConfigHolder.getVersion(app));
        writeTable(ConfigHolder.configKey, 25, 3);
        ConfigHolder.instance = null;
        assertEquals(25, ConfigHolder.getPercent(app));
        assertEquals(3, ConfigHolder.getVersion(app));
        // a percent outside 0..100 is ignored, the version is still taken
        writeTable(ConfigHolder.configKey, 150, 4);
        ConfigHolder.instance = null;
        assertEquals(10, ConfigHolder.getPercent(app));
        assertEquals(4, ConfigHolder.getVersion(app));

        Builder builder = new Builder();
        builder.finish(FrameWriter.writeHeader(builder, 7, 64, true));
        Files.write(new File(app.getFilesDir(), ConfigLoader.configFileName).toPath(), builder.sizedByteArray());
        assertEquals(7, ConfigLoader.getValue(app));
    }

    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void updateAndDeleteActOnlyOnTheEventsPath() {
        AnalyticsTracker.getLogger("GameOpe").log(84048245, new Bundle());
        AnalyticsTracker.getLogger("GameOpe").log(84047989, new Bundle());
        ContentResolver resolver = app.getContentResolver();
        Uri events = Uri.parse(FantasyProvider.buildContentUri(app, "query"));
        ContentValues renamed = new ContentValues();
        renamed.put("name", "Renamed");
        assertEquals(0, resolver.update(Uri.parse(FantasyProvider.buildContentUri(app, "insert")), renamed, null, null));
        assertEquals(0, resolver.delete(Uri.parse(FantasyProvider.buildContentUri(app, "unknown")), null, null));
        assertEquals(1, resolver.update(events, renamed, "event_id=?", new String[]{"84047989"}));
        assertEquals(1, resolver.delete(events, "event_id=?", new String[]{"84048245"}));
        assertEquals(Arrays.asList("Renamed:84047989"), stored());
    }

    @Test
    public void syncBroadcastRecordsItsEventsAndTheRemoveBroadcastDropsThem() throws Exception {
        HashMap<String, String> values = new HashMap<>();
        values.put("level_s", "5");
        app.sendBroadcast(new Intent("sdzTJSMcQOefGFwIHlFJOYM.fZUJc").setPackage(app.getPackageName())
                .putExtra("ens", new String[]{"level_up", "quest"}).putExtra("eut", 1234L).putExtra("evs", values));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> stored().equals(Arrays.asList("level_up:0", "quest:0")));
        assertEquals(Long.valueOf(1234L), SyncRegistry.registered.get("quest"));

        app.sendBroadcast(new Intent("tLXylFiD").setPackage(app.getPackageName()).putExtra("ens", "quest"));
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> stored().equals(Arrays.asList("level_up:0")));
        assertFalse(SyncRegistry.registered.containsKey("quest"));

        upload();
        JSONObject sent = sentEvents(0).getJSONObject(0);
        assertEquals(1234L, sent.getLong("time"));
        assertEquals("5", sent.getJSONObject("params").getString("level_s"));
    }

    @Test
    public void deviceIdPollFindsTheIdOnceAndFollowsItsChanges() {
        SharedPreferences dna = app.getSharedPreferences(app.getPackageName() + "_dna", 0);
        DeviceIdPoller poller = new DeviceIdPoller();
        dna.edit().putString("device_id", "dev-1").commit();
        poller.run();
        assertTrue(poller.hasShumengId());
        assertEquals("dev-1", PollingTask.deviceId);
        dna.edit().putString("device_id", "dev-2").commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("dev-2", PollingTask.deviceId);
    }

    @Test
    public void providerKeepsSafeValuesAndPrefStrings() {
        ContentResolver resolver = app.getContentResolver();
        String authority = ProviderConfig.getAuthority(app);
        Bundle extras = new Bundle();
        extras.putString("token", "t1");
        resolver.call(authority, "set_safe_value", "token", extras);
        assertEquals("t1", resolver.call(authority, "get_safe_value", "token", null).getString("token"));

        ContentValues pref = new ContentValues();
        pref.put("key", "k");
        pref.put("value", "v1");
        resolver.insert(Uri.parse(FantasyProvider.buildContentUri(app, "pref_string_insert")), pref);
        Uri read = Uri.parse("content://" + authority + "/pref_string/" + ProviderConfig.PrefAccessor.PREFS_NAME + "/k");
        try (Cursor c = resolver.query(read, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("v1", c.getString(0));
        }
    }
}
