/*
 * Tests the event store behind FantasyProvider: events logged through AnalyticsTracker or sent as
 * app broadcasts become rows, and an upload to the ALEX endpoint sends them and removes them only
 * when the upload succeeds. setUp boots the SDK, uploads whatever start-up logged, and records how
 * many ALEX requests already exist, so each test counts only its own uploads. upload() idles the
 * upload handler's looper, so the request has finished when it returns.
 */
package unnamed;

import static com.sylatec.example.GameExample.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.sylatec.example.GameExample;
import com.zalrelin.core.dao.FantasyProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    private static final String ALEX = GameExample.path("ALEX_URL");
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    private int startUpUploads;

    @Before
    public void setUp() throws Exception {
        server = GameExample.boot();
        // Start-up logs its own events, so they are uploaded and the store is waited empty before
        // each test begins.
        upload(); // what start-up logged
        assertTrue(await(() -> stored().isEmpty()));
        startUpUploads = server.received(ALEX).size();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void upload() {
        FantasyInitializer.getInstance().requestUpload();
        // requestUpload only posts work to the callback's handler; idling that looper runs it on
        // the test thread before assertions.
        shadowOf(FantasyInitializer.getInstance().callback.handler.getLooper()).idle();
    }

    private List<String> stored() {
        List<String> out = new ArrayList<>();
        Uri uri = Uri.parse(FantasyProvider.buildContentUri(app, "query"));
        // Rows are ordered by _id and listed as name:event_id, so stored() shows insertion order,
        // for example "GameOpe:84047733".
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, "_id")) {
            while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow("name")) + ":" + c.getInt(c.getColumnIndexOrThrow("event_id")));
        }
        return out;
    }

    private List<SdkServer.Received> uploads() {
        List<SdkServer.Received> all = server.received(ALEX);
        // Skips the requests made during setUp, so index 0 is this test's first upload.
        return all.subList(startUpUploads, all.size());
    }

    private JSONArray sentEvents(int request) throws Exception {
        return new JSONObject(uploads().get(request).text()).getJSONArray("events");
    }

    @Test
    public void eventsStayWhenTheServerFailsAndGoOnTheNextTry() throws Exception {
        // With status 500 the upload is still sent once, but the event must stay stored for the
        // next try.
        server.setStatus(ALEX, 500);
        AnalyticsTracker.getLogger("GameOpe").log(84047733, new Bundle());
        upload();
        assertEquals(1, uploads().size());
        assertEquals(Arrays.asList("GameOpe:84047733"), stored());

        server.setStatus(ALEX, 0);
        upload();
        // Index 1 is the second upload of this test, the first one after the server answers
        // normally again.
        assertEquals(84047733, sentEvents(1).getJSONObject(0).getInt("id"));
        assertTrue(stored().isEmpty());
    }

    @Test
    public void updateAndDeleteActOnlyOnTheEventsPath() {
        AnalyticsTracker.getLogger("GameOpe").log(84048245, new Bundle());
        AnalyticsTracker.getLogger("GameOpe").log(84047989, new Bundle());
        ContentResolver resolver = app.getContentResolver();
        Uri events = Uri.parse(FantasyProvider.buildContentUri(app, "query"));
        ContentValues renamed = new ContentValues();
        renamed.put("name", "Renamed");
        // An update on the insert path and a delete on an unknown path must change no rows.
        assertEquals(0, resolver.update(Uri.parse(FantasyProvider.buildContentUri(app, "insert")), renamed, null, null));
        assertEquals(0, resolver.delete(Uri.parse(FantasyProvider.buildContentUri(app, "unknown")), null, null));
        // Only the query path accepts updates and deletes, and each touches just the row its
        // selection names.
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
        assertTrue(await(() -> stored().equals(Arrays.asList("level_up:0", "quest:0"))));
        // The time is kept per event name in SyncRegistry, here 1234 for quest.
        assertEquals(Long.valueOf(1234L), SyncRegistry.registered.get("quest"));

        // This broadcast carries a single name as a string rather than an array, and must remove
        // both the stored quest row and its registry entry.
        app.sendBroadcast(new Intent("tLXylFiD").setPackage(app.getPackageName()).putExtra("ens", "quest"));
        assertTrue(await(() -> stored().equals(Arrays.asList("level_up:0"))));
        assertFalse(SyncRegistry.registered.containsKey("quest"));

        upload();
        JSONObject sent = sentEvents(0).getJSONObject(0);
        // The uploaded event keeps the broadcast's time 1234 and its level_s value "5".
        assertEquals(1234L, sent.getLong("time"));
        assertEquals("5", sent.getJSONObject("params").getString("level_s"));
    }
}
