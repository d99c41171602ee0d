/*
 * Runnable that reports a display failure message to a listener, which must actually be an
 * ExtendedDisplayListener or the cast in run throws.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdDisplayFailureTask implements Runnable {
    public final AppLovinAdDisplayListener listener;
    public final String message;

    public AdDisplayFailureTask(AppLovinAdDisplayListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ((ExtendedDisplayListener) listener).onAdDisplayFailed(message);
    }
}
