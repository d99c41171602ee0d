package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.sdk.AppLovinWebViewActivity;

/**
 * Listens to every activity's lifecycle but reacts only to AppLovinWebViewActivity, loading the
 * stored html on creation and reporting open and close events.
 */
public class WebViewActivityCallback
    extends ActivityLifecycleAdapter
{
    /**
     * The ad controller for this activity callback.
     */
    public final AdController adController;
    /**
     * The content passed to the web view activity.
     */
    public final String html;

    /**
     * @param adController The ad controller that owns this activity callback.
     * @param html The content to pass to the web view activity.
     */
    public WebViewActivityCallback(AdController adController, String html)
    {
        this.adController = adController;
        this.html = html;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        // Other activities pass through untouched, since these callbacks fire for every activity
        // in the app.
        if (activity instanceof AppLovinWebViewActivity)
        {
            final AppLovinWebViewActivity webViewActivity = (AppLovinWebViewActivity) activity;
            webViewActivity.a(html, null);

            // The open event is recorded only after the content has been handed to the activity.
            AdEventTracker.trackOpen(AdController.getTrackingInfo(adController).getName(), AdController.getTrackingInfo(adController).getSource(), AdController.getTrackingInfo(adController).getDetails());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        if (activity instanceof AppLovinWebViewActivity)
        {
            AdEventTracker.trackClose(AdController.getTrackingInfo(adController).getName(), AdController.getTrackingInfo(adController).getSource(), AdController.getTrackingInfo(adController).getDetails());

            // Stop receiving lifecycle callbacks once the web view activity is gone
            AdController.getSdk(adController).getActivityLifecycleManager().removeCallbacks(this);
        }
    }
}
