/*
 * A Runnable that tells an ad listener that a rewarded video has completed.
 */
package unnamed;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxRewardedAdListener;

public final class RewardedAdNotifier
        implements Runnable
{
    public final MaxAdListener listener;
    public final MaxAd ad;

    public RewardedAdNotifier(MaxAdListener listener, MaxAd ad)
    {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        // The listener is cast to MaxRewardedAdListener; a failed cast or any Throwable from the
        // callback is caught here, so run() never throws.
        try
        {
            ( (MaxRewardedAdListener) listener ).onRewardedVideoCompleted( ad);
        }
        catch ( Throwable th )
        {
            Logger.c( "ListenerCallbackInvoker", "Unable to notify ad event listener about rewarded video completing", th );
        }
    }
}
