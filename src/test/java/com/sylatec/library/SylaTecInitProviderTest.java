/*
 * Checks in one Robolectric test that start-up broadcasts init completion first, and that
 * installing with key game-key and starting a game activity sends one registration whose app_id is
 * that key.
 */
package com.sylatec.library;

import static com.sylatec.example.GameExample.await;
import static com.sylatec.example.GameExample.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.sylatec.example.GameExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SdkServer;

/** Start-up happens once a process, so this class holds its one test. */
@RunWith(RobolectricTestRunner.class)
public class SylaTecInitProviderTest {
    @Test
    public void startUpTellsTheAppAndActivatesWithTheGameKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkServer server = GameExample.boot();
        try {
            // The completion broadcast must be the first broadcast the app sent.
            assertEquals("com.sylatec.initCompleted", shadowOf(app).getBroadcastIntents().get(0).getAction());
            SylaTecSDK.install(app, 1, "game-key", false, "google", 1, 0);
            Robolectric.buildActivity(GameExample.GameActivity.class).setup();
            // await polls until exactly one registration has arrived; a second upload would keep
            // the condition false.
            assertTrue(await(() -> server.received(path("REG_URL")).size() == 1));
            assertEquals("game-key", new JSONObject(server.received(path("REG_URL")).get(0).text()).getString("app_id"));
        } finally {
            server.stop();
        }
    }
}
