/*
 * Exercises the facade after each test boots the SDK, installs it with key game-key and channel
 * google, and sets up a game activity; uploads are read back from the server by path. The tests
 * cover cloud config, the client id, signed parameters, refused calls, payments, consent,
 * forwarding to analytics libraries, sharing, push body handoff and client parameters.
 */
package com.sylatec.library;

import static com.sylatec.example.GameExample.await;
import static com.sylatec.example.GameExample.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.sylatec.example.GameExample;
import com.sylatec.example.GameExample.GameActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.FantasyInitializer;
import unnamed.FlurryAgent;
import unnamed.SdkServer;

/**
 * The game's calls through the facade, each after a start-up as GameExample.boot does it. The SDK keeps
 * what its first start in a process set up (application, followed activity, activation, receivers); the
 * tests here hold after a repeated start, and those that need the first one have classes of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class SylaTecSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkServer server;
    private ActivityController<GameActivity> game;

    @Before
    public void start() throws Exception {
        server = GameExample.boot();
        // The key game-key and channel google set here are what the channel, registration and
        // parameter checks below expect.
        SylaTecSDK.install(app, 1, "game-key", false, "google", 1, 0);
        game = Robolectric.buildActivity(GameActivity.class).setup();
    }

    @After
    public void stop() {
        game.pause().stop().destroy();
        server.stop();
    }

    /** The received uploads' events of one name. */
    private List<JSONObject> uploaded(String name) {
        List<JSONObject> out = new ArrayList<>();
        try {
            for (SdkServer.Received upload : server.received(path("ALEX_URL"))) {
                JSONArray events = new JSONObject(upload.text()).getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    if (name.equals(events.getJSONObject(i).getString("name"))) out.add(events.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void cloudFileAndAttributeComeFromTheServer() throws Exception {
        // Cloud values arrive asynchronously, so await polls until both the attribute and the file
        // content match.
        assertTrue(await(() -> "v".equals(SylaTecSDK.getCloudAttributeValue("cfg", "k"))
                && "[1,2,3]".equals(SylaTecSDK.getCloudFileContent("levels.json"))));
        // A file the server does not have yields an empty path, not null.
        assertEquals("", SylaTecSDK.getCloudFilePath("missing.json"));
    }

    @Test
    public void cidIsMadeOnceAndKept() {
        String cid = SylaTecSDK.getCID();
        // The client id is 32 characters and stays the same across calls.
        assertEquals(32, cid.length());
        assertEquals(cid, SylaTecSDK.getCID());
    }

    @Test
    public void mParamsCarryTheScoreAndASignature() throws Exception {
        // getMParams is URL-encoded Base64 of a query string; decoding both layers must give
        // commonScore=0 and end in a sign of 64 hex digits.
        String params = new String(Base64.decode(URLDecoder.decode(SylaTecSDK.getMParams(), "UTF-8"), Base64.NO_WRAP));
        assertTrue(params, params.matches(".*commonScore=0.*&sign=[0-9a-f]{64}"));
    }

    @Test
    public void refusedCallsThrow() {
        // Both calls must throw IllegalArgumentException: the register call with 7 as its last
        // argument, and a custom event whose parameters are not valid JSON.
        assertThrows(IllegalArgumentException.class, () -> SylaTecSDK.logRegister("u", "s", 1, 7));
        assertThrows(IllegalArgumentException.class, () -> SylaTecSDK.logCustomEvent("e", "\"a\":1}"));
    }

    @Test
    public void paymentIsUploadedWithAnUnknownCurrencyAsUnknown() throws Exception {
        // Currency XYZ is not recognized, so the upload reports it as unknown while keeping the
        // amount 1.5 and the client id as the account.
        SylaTecSDK.logPaySuccess("sku", "gems", "XYZ", 1.5, 10, "role", 1);
        FantasyInitializer.getInstance().requestUpload(); // as the SDK does on a network change
        assertTrue(await(() -> uploaded("GameOpe").size() == 1));
        // Payment events are uploaded under the name GameOpe with the id checked here.
        assertEquals(84047477, uploaded("GameOpe").get(0).getInt("id"));
        JSONObject pay = uploaded("GameOpe").get(0).getJSONObject("params");
        assertEquals("unknown", pay.getString("currency_type_s"));
        assertEquals(1.5, pay.getDouble("real_coin_num_d"), 0);
        assertEquals(SylaTecSDK.getCID(), pay.getString("account_id_s"));
    }

    @Test
    public void outsideEuropeStartUpAgreesAndTheDisagreementIsKeptAndReported() throws Exception {
        // The default locale here is outside Europe, so start-up agrees to personalized ads by
        // itself.
        assertFalse(SylaTecSDK.isEurope());
        assertTrue(SylaTecSDK.isPersonalizedAdEnable());
        SylaTecSDK.setPersonalizedAdAgree(false);
        assertFalse(SylaTecSDK.isPersonalizedAdEnable());
        // Withdrawing consent is reported to the GDPR_REPORT_URL path with agree false in the
        // body.
        assertTrue(await(() -> server.received(path("GDPR_REPORT_URL")).stream()
                .anyMatch(r -> r.text().contains("\"agree\":false"))));
    }

    @Test
    public void flurryHearsTheGameOnlyOnceItsKeyIsSet() {
        // Logged before the Flurry key is in the manifest metadata, this event must not reach
        // Flurry.
        SylaTecSDK.logByFlurry("before-key");
        // Adds the key to the app's manifest metadata, then reruns the Flurry setup so it picks
        // the key up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("FLURRY_API_KEY", "key");
        new SylaTecForeignProvider().initFlurry(app);
        SylaTecSDK.logByFlurry("after-key");
        assertFalse(FlurryAgent.EVENTS.contains("before-key"));
        assertTrue(FlurryAgent.EVENTS.contains("after-key"));
    }

    @Test
    public void adjustGetsTheEventWithAndWithoutRevenue() {
        SylaTecSDK.logByAdjust("tok1");
        SylaTecSDK.logByAdjust("tok2", 0.5, "EUR");
        // The last two recorded events are the two calls in order; the plain one carries no
        // revenue.
        AdjustEvent plain = Adjust.EVENTS.get(Adjust.EVENTS.size() - 2);
        AdjustEvent paid = Adjust.EVENTS.get(Adjust.EVENTS.size() - 1);
        assertEquals("tok1", plain.eventToken);
        assertNull(plain.revenue);
        assertEquals("tok2", paid.eventToken);
        assertEquals(0.5, paid.revenue, 0);
        assertEquals("EUR", paid.currency);
    }

    @Test
    public void facebookGetsTheEventAndItsParameters() {
        Bundle params = new Bundle();
        SylaTecSDK.logByFacebook("level_up", params);
        assertEquals("level_up", AppEventsLogger.EVENTS.get(AppEventsLogger.EVENTS.size() - 1));
        // The same Bundle instance is passed through, not a copy.
        assertSame(params, AppEventsLogger.PARAMS.get(AppEventsLogger.PARAMS.size() - 1));
    }

    @Test
    public void shareTextOpensAChooserOverTheGame() {
        SylaTecSDK.shareText("Share", "Subject", "Body");
        // The chooser is started from the game activity and wraps a send intent with the subject
        // and text.
        Intent chooser = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharedImageOpensThroughTheShareProvider() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a 40x30 PNG; reading the shared stream back through the content resolver and
        // finding height 30 shows the provider serves that image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        SylaTecSDK.shareImage(png.toByteArray());
        Intent share = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        try (InputStream in = app.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertEquals(30, BitmapFactory.decodeStream(in).getHeight());
        }
    }

    @Test
    public void pushBodyIsHandedToTheGameOnce() {
        GameActivity launched = Robolectric.buildActivity(GameActivity.class,
                new Intent().putExtra(BaseSylaTecSDK.EXTRA_PUSH_BODY, "B")).setup().get();
        // The body from the launch intent is returned once; a second take gives an empty string.
        assertEquals("B", SylaTecSDK.takeLatestPUSHMessageBody(launched));
        assertEquals("", SylaTecSDK.takeLatestPUSHMessageBody(launched));
    }

    @Test
    public void channelIsTheOneInstalledWith() {
        assertEquals("google", SylaTecSDK.getChannelID());
    }

    @Test
    public void aFreshClientIsANewUser() {
        // A fresh client in this run counts as a new user.
        assertTrue(SylaTecSDK.isNewUser());
    }

    @Test
    public void commonDesParamsDescribeTheClient() {
        // Prefixing ? lets Uri parse the string as a query so each parameter can be read by name.
        Uri params = Uri.parse("?" + SylaTecSDK.getCommonDesParams());
        assertEquals(SylaTecSDK.getCID(), params.getQueryParameter("cid"));
        assertEquals("google", params.getQueryParameter("channel"));
        assertEquals("game-key", params.getQueryParameter("app_id"));
        assertEquals(app.getPackageName(), params.getQueryParameter("pkg"));
    }

    @Test
    public void asmParameterIsTheManifestValue() {
        // The manifest entry read here holds the foreign facade's class name; a key absent from
        // the manifest yields an empty string.
        assertEquals(SylaTecForeignSDK.class.getName(), SylaTecSDK.getAsmParameter("SylatecSDK_Name"));
        assertEquals("", SylaTecSDK.getAsmParameter("NOT_IN_THE_MANIFEST"));
    }
}
