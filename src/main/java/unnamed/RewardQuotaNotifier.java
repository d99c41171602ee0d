/*
 * Runnable that tells an AppLovin reward listener the user exceeded the reward quota, passing the
 * unwrapped ad and the response map.
 */
package unnamed;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class RewardQuotaNotifier
        implements Runnable {

    public final AppLovinAdRewardListener listener;
    public final AppLovinAd ad;
    public final Map response;

    public RewardQuotaNotifier(AppLovinAdRewardListener listener, AppLovinAd ad, Map response) {

        this.listener = listener;
        this.ad = ad;
        this.response = response;
    }

    @Override
    public void run() {

        // Catching Throwable keeps listener failures from escaping run on the posting thread. They
        // are logged instead.
        try {

            listener.userOverQuota(AdEventTracker.unwrapAd(ad), response);

        } catch (Throwable th) {

            Logger.logError("ListenerCallbackInvoker", "Unable to notify ad reward listener about exceeding quota",
                    th);
        }

    }
}
