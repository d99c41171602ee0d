/*
 * Exercises separate pieces of an ad SDK under Robolectric: the mediation debugger screens,
 * runnables that call ad listeners, a video error listener, a skip-button reveal step, a web view
 * lifecycle callback, a postback sender, an API request's response parsing, a consent dialog and a
 * state broadcast bridge. Most tests pass listeners that append what they receive to the shared
 * calls list and then compare that list with the exact expected sequence. JUnit builds a new
 * instance for each test, so calls starts empty every time. Static collectors such as Logger.lines
 * and AdEventTracker.events are not reset that way, so the tests that read them clear them first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.impl.adview.AppLovinVideoViewV2;
import com.applovin.impl.adview.n;
import com.applovin.impl.mediation.debugger.ui.a.a;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.mediation.MaxDebuggerDetailActivity;
import com.applovin.mediation.MaxDebuggerMultiAdActivity;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinWebViewActivity;
import com.sylatec.example.GameExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdSdkFragmentsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects, in order, every argument the test listeners receive; method references like
     * calls::add make a plain list act as any single-argument listener.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void debuggerScreensShowSpinnerUntilLoadedAndOpenDetailThenMultiAd() {
        // Only create() runs at first, so the adapter and the click callback are attached before
        // start().
        ActivityController<a> list = Robolectric.buildActivity(a.class).create();
        NetworkListAdapter adapter = new NetworkListAdapter();
        list.get().a(adapter, calls::add);
        list.start();
        // Before any network is set, the test requires e's view to sit directly under c.
        assertSame(list.get().c, list.get().e.getParent());
        // Supplying two networks must clear e and leave exactly two rows in d.
        adapter.setNetworks(Arrays.asList("AppLovin", "AdMob"));
        assertNull(list.get().e);
        assertEquals(2, list.get().d.getCount());

        // Clicking row 1 must hand "AdMob" to the callback and start the detail screen; a click on
        // row 0 would record "AppLovin" instead.
        adapter.getView(1, null, list.get().d).performClick();
        assertEquals(Collections.singletonList("AdMob"), calls);
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(MaxDebuggerDetailActivity.class.getName(), next.getComponent().getClassName());

        MaxDebuggerDetailActivity detail = Robolectric.buildActivity(MaxDebuggerDetailActivity.class, next).create().get();
        // An ad unit named "Rewarded" with one network becomes the screen title, and clicking its
        // single row must open the multi-ad screen.
        detail.a(new AdUnit("Rewarded", Collections.singletonList("AdMob")));
        assertEquals("Rewarded", detail.getTitle());
        ListView rows = detail.a;
        rows.getAdapter().getView(0, null, rows).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MaxDebuggerMultiAdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void debuggerOpensFromItsManifestEntryAndListsTheNetworks() {
        Intent intent = new Intent(app, MaxDebuggerActivity.class);
        // A non-null resolve proves the manifest declares the activity, so it can be opened by a
        // plain explicit intent.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        MaxDebuggerActivity screen = Robolectric.buildActivity(MaxDebuggerActivity.class, intent).setup().get();
        // setup() runs the whole lifecycle without any adapter supplied by the test, so the screen
        // must fill its own list from NETWORKS.
        assertNull(screen.e);
        assertEquals(MaxDebuggerActivity.NETWORKS.size(), screen.d.getCount());
        assertEquals(MaxDebuggerActivity.NETWORKS.get(1), screen.d.getItemAtPosition(1));
    }

    @Test
    public void notifiersCallTheirListenerAndLogWhatTheListenerThrows() {
        AppLovinAd ad = new AppLovinAd() { };
        MaxAd maxAd = new MaxAd() { };
        Map<String, String> response = Collections.singletonMap("quota", "0");
        // Each notifier is run directly on the test thread, and each must pass its argument
        // unchanged; the quota notifier passes both the ad and the response map.
        new AdLoadedNotifier(new AdViewControllerImpl(calls::add), ad).run();
        new RewardedAdNotifier((MaxRewardedAdListener) calls::add, maxAd).run();
        new RewardQuotaNotifier((quotaAd, map) -> calls.add(Arrays.asList(quotaAd, map)), ad, response).run();
        new AdDisplayFailureTask((ExtendedDisplayListener) calls::add, "no fill").run();
        assertEquals(Arrays.asList(ad, maxAd, Arrays.asList(ad, response), "no fill"), calls);

        // Cleared here so the count below covers only the three failing listeners.
        Logger.lines.clear();
        // Throwing listeners must not escape run(); each notifier logs one line instead, and the
        // first line carries the exception message "boom".
        new AdLoadedNotifier(new AdViewControllerImpl(loaded -> { throw new IllegalStateException("boom"); }), ad).run();
        new RewardedAdNotifier((MaxRewardedAdListener) rewarded -> { throw new IllegalStateException(); }, maxAd).run();
        new RewardQuotaNotifier((quotaAd, map) -> { throw new IllegalStateException(); }, ad, response).run();
        assertEquals(3, Logger.lines.size());
        assertTrue(Logger.lines.get(0).contains("ad load callback: boom"));
    }

    @Test
    public void videoErrorResetsSizesHandsErrorToDelegateAndCountsAsHandled() {
        MediaPlayer player = new MediaPlayer();
        // The delegate records its arguments and then returns false, so a true result below cannot
        // have come from the delegate.
        AppLovinVideoViewV2 view = new AppLovinVideoViewV2(player, (mp, what, extra) -> calls.add(Arrays.asList(mp, what, extra)) && false);
        view.videoWidth = 640;
        view.videoHeight = 360;
        // For error 1 with extra -1004 the listener must report the error as handled, reset both
        // stored sizes from 640x360 to -1, and forward the same three arguments.
        assertTrue(new VideoErrorListener(view).onError(player, 1, -1004));
        assertEquals(-1, view.videoWidth);
        assertEquals(-1, view.videoHeight);
        assertEquals(Collections.singletonList(Arrays.asList(player, 1, -1004)), calls);
        // A view with no delegate must still count the error as handled rather than fail.
        assertTrue(new VideoErrorListener(new AppLovinVideoViewV2(player, null)).onError(player, 1, 0));
    }

    @Test
    public void skipButtonFadesInOnceAndBringsCloseButtonWhenAsked() {
        View skip = new View(app);
        View close = new View(app);
        skip.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        // The third argument true is the case in which the close view is expected to appear
        // together with the skip view.
        n controller = new n(skip, close, true);
        new SkipButtonRevealer(controller).run();
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, close.getVisibility());
        assertTrue(skip.getAnimation() instanceof AlphaAnimation);
        // Both views go from GONE to VISIBLE, and the skip view fades in with a 400 ms alpha
        // animation; the countdown is then set to -1.
        assertEquals(400, skip.getAnimation().getDuration());
        assertTrue(controller.skipShown);
        assertEquals(-1L, controller.skipCountdownMillis);

        // The animation is cleared, so a second run that animated again would show up as a
        // non-null animation.
        skip.clearAnimation();
        new SkipButtonRevealer(controller).run();
        // skipShown is already true, so the second run must leave the view alone.
        assertNull(skip.getAnimation());
    }

    @Test
    public void webViewCallbackLoadsHtmlAndTracksOpenAndClose() {
        CoreSdk sdk = new CoreSdk(app);
        WebViewActivityCallback callback = new WebViewActivityCallback(
                new AdController(sdk, new AdController.TrackingInfo("ad", "banner", "42")), "<p>hi</p>");
        // The callback is registered on the application, so it sees every activity created
        // afterwards, not only one activity.
        app.registerActivityLifecycleCallbacks(callback);
        AdEventTracker.events.clear();
        ActivityController<AppLovinWebViewActivity> web = Robolectric.buildActivity(AppLovinWebViewActivity.class).create();
        // Creating the activity must load the given HTML through loadDataWithBaseURL and log one
        // open event built from the tracking info, here "open ad banner 42".
        assertEquals("<p>hi</p>", shadowOf(web.get().webView).getLastLoadDataWithBaseURL().data);
        assertEquals(Collections.singletonList("open ad banner 42"), AdEventTracker.events);
        web.destroy();
        // A second web activity, opened after the first is destroyed, must add no events, so the
        // list ends with exactly one open and one close.
        Robolectric.buildActivity(AppLovinWebViewActivity.class).create().destroy();
        assertEquals(Arrays.asList("open ad banner 42", "close ad banner 42"), AdEventTracker.events);
    }

    @Test
    public void postbackFiresQuotedUrlWithItsParameters() {
        AppContextHolder.init(app);
        // The target URL already has a query, so the parameter is joined with & and its quote is
        // percent-encoded, giving "...p?x=1&q=a%22b".
        new PostbackRunnable(new Postback("https://t.example/p?x=1", Collections.singletonMap("q", "a\"b"))).run();
        // The URL is placed inside a quoted JavaScript string with its slashes escaped as \/ and
        // passed to al_firePostback on the shared web view.
        assertEquals("al_firePostback(\"https:\\/\\/t.example\\/p?x=1&q=a%22b\");",
                shadowOf(PostbackWebViewHolder.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void apiRequestParsesResponseAndReportsMissingResultAsTimeout() throws Exception {
        List<ApiResponse> responses = new ArrayList<>();
        ApiRequest request = new ApiRequest("api", new CoreSdk(app)) {
            // isReady() returning true lets run() send at once, which sets sentHandler so the test
            // can feed responses straight to it.
            public boolean isReady() { return true; }
            public void onResponse(ApiResponse response) { responses.add(response); }
        };
        request.run();
        // A full payload yields result "ok", and the numeric param 1 arrives as the string "1".
        request.sentHandler.onResponse(new JSONObject("{\"payload\":{\"result\":\"ok\",\"params\":{\"n\":1}}}"));
        // A payload without a result is reported as "network_timeout", with empty params even
        // though a params value was present.
        request.sentHandler.onResponse(new JSONObject("{\"payload\":{\"params\":\"x\"}}"));
        // A response with no payload produces no callback at all, which is why only two responses
        // are counted.
        request.sentHandler.onResponse(new JSONObject("{}"));
        assertEquals(2, responses.size());
        assertEquals("ok", responses.get(0).result);
        assertEquals(Collections.singletonMap("n", "1"), responses.get(0).params);
        assertEquals("network_timeout", responses.get(1).result);
        assertTrue(responses.get(1).params.isEmpty());
    }

    @Test
    public void consentDialogShowsItsTextsAndItsConfirmButtonReachesTheCallback() {
        CoreSdk sdk = new CoreSdk(app);
        // The manager is built on a real activity from setupActivity so the dialog has a window to
        // show in.
        ConsentManager manager = new ConsentManager(Robolectric.setupActivity(GameExample.GameActivity.class), sdk, new ConsentManager.Callback() {
            public void onAccepted() { calls.add("accepted"); }
            public void onConfirmed() { calls.add("confirmed"); }
        });
        new ShowDialogTask(manager).run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertSame(dialog, manager.dialog);
        assertTrue(dialog.isShowing());
        assertEquals(sdk.get(SettingKeys.DIALOG_TITLE), shadowOf(dialog).getTitle().toString());
        assertEquals(sdk.get(SettingKeys.DIALOG_MESSAGE), shadowOf(dialog).getMessage().toString());
        // Title, message and both button labels are read from the SDK settings, and the dialog
        // must not be cancelable.
        assertEquals(sdk.get(SettingKeys.DIALOG_POSITIVE_BUTTON), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(sdk.get(SettingKeys.DIALOG_NEGATIVE_BUTTON), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Clicking the negative button reaches onConfirmed only after the main looper is idled,
        // and it never calls onAccepted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("confirmed"), calls);
    }

    @Test
    public void stateBroadcastReachesRegisteredCallback() {
        List<StatusResult> got = new ArrayList<>();
        // As Android 14 does for an app that targets it: a receiver must say whether other apps may send to it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            BroadcastBridge.registerListener(app, got::add);
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        StatusResult<Integer> state = new StatusResult<>(7, 3);
        // The receiver gets a Boolean result: the integer 2 must arrive as TRUE and null as FALSE,
        // while code 7 and count 3 pass through unchanged.
        state.result = 2;
        BroadcastBridge.broadcastState(app, state);
        state.result = null;
        BroadcastBridge.broadcastState(app, state);
        // Broadcasts are delivered on the main looper, so nothing reaches the listener until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals(7, got.get(0).code);
        assertEquals(3, got.get(0).count);
        assertEquals(Boolean.TRUE, got.get(0).result);
        assertEquals(Boolean.FALSE, got.get(1).result);
    }
}
