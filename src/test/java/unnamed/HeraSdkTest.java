/*
 * Checks the crash reports the SDK posts to the HERA endpoint of the local server that
 * GameExample.boot returns. A reported BadTokenException carries its message, the storage figures,
 * and the activity whose window token the message names, even after that activity is destroyed.
 * Reports are dropped while upload is off, and an uncaught crash is posted before the previously
 * installed default handler runs. A game error is sent with its log and stack. Each test boots its
 * own server, and awaitOnlyReport reads back the single POST that reached it.
 */
package unnamed;

import static com.sylatec.example.GameExample.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;
import android.view.WindowManager;

import com.sylatec.example.GameExample;
import com.sylatec.example.GameExample.GameActivity;
import com.sylatec.library.SylaTecSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HeraSdkTest {
    private static final String HERA = GameExample.path("HERA_URL");
    private SdkServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private Thread.UncaughtExceptionHandler original;

    @Before
    public void setUp() {
        // The default uncaught handler is process-wide, so it is saved here and put back in
        // tearDown; otherwise the handler the second test installs would outlive that test.
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        // Every test assigns server through GameExample.boot, so stopping it here frees the server
        // between tests.
        server.stop();
    }

    /**
     * Polls until the first request to HERA arrives, then requires it to be the only one and a
     * POST, and returns its body parsed as JSON.
     */
    private JSONObject awaitOnlyReport() throws Exception {
        assertTrue(await(() -> !server.received(HERA).isEmpty()));
        List<SdkServer.Received> got = server.received(HERA);
        assertEquals(1, got.size());
        assertEquals("POST", got.get(0).method);
        return new JSONObject(got.get(0).text());
    }

    @Test
    public void reportCarriesMessageStorageAndDestroyedActivity() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's StatFs counts 4096-byte blocks, and the third argument is the available
        // count. Internal storage gives a total of 1024 × 4096 = 4 MB and 256 × 4096 = 1 MB
        // available; the external line below gives 8 MB and 2 MB, as the report fields expect.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024, 512, 256);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2048, 1024, 512);
        server = GameExample.boot();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // The token is read while the activity is alive and the activity is then destroyed, so the
        // report must still map this token string back to GameActivity.
        String token = game.get().getWindow().getAttributes().token.toString();
        game.pause().stop().destroy();

        HeraSdk.reportThrowable(new WindowManager.BadTokenException(
                "Unable to add window -- token " + token + " is not valid; is your activity running?"));

        JSONObject report = awaitOnlyReport();
        assertTrue(report.getString("message").contains(token));
        assertEquals("uncaught", report.getString("type"));
        JSONObject data = report.getJSONObject("data");
        assertEquals("GameActivity", data.getString("windowActivity"));
        assertEquals("1MB", data.getString("inter_ava"));
        assertEquals("4MB", data.getString("inter_tot"));
        assertEquals("2MB", data.getString("exter_ava"));
        assertEquals("8MB", data.getString("exter_tot"));
    }

    @Test
    public void uploadOffSendsNothingAndUncaughtGoesOutBeforeThePreviousHandler() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // The handler records the throwable only if the report is already on the server, so
        // handedOn holding boom proves the report went out first.
        Thread.setDefaultUncaughtExceptionHandler((thread, t) -> {
            // By now the report must be on the server already.
            if (server.received(HERA).size() == 1) handedOn.set(t);
        });
        server = GameExample.boot();
        // While upload is off, the "off" report must be dropped; awaitOnlyReport later demands
        // exactly one report, the crash.
        HeraSdk.setUploadEnabled(app, false);
        HeraSdk.reportThrowable(new RuntimeException("off"));
        HeraSdk.setUploadEnabled(app, true);
        // A BadTokenException message without "token " names no window.
        WindowManager.BadTokenException boom = new WindowManager.BadTokenException("window W@5 is not valid");
        Thread crashing = new Thread(() -> {
            throw boom;
        });
        crashing.start();
        // join returns only after the uncaught handler has run, since Java runs that handler on
        // the dying thread before the thread ends.
        crashing.join();

        JSONObject report = awaitOnlyReport();
        assertEquals("window W@5 is not valid", report.getString("message"));
        assertEquals("uncaught", report.getString("type"));
        assertFalse(report.getJSONObject("data").has("windowActivity"));
        assertSame(boom, handedOn.get());
    }

    @Test
    public void gameErrorIsReportedWithItsLogAndStack() throws Exception {
        server = GameExample.boot();
        // The two arguments are joined with the platform line separator under the labels the
        // assertion shows.
        SylaTecSDK.silentUploadThrowable("boom", "at Game.update");
        assertEquals("logString=boom" + System.lineSeparator() + "Unity stackTrace=at Game.update",
                awaitOnlyReport().getString("message"));
    }
}
