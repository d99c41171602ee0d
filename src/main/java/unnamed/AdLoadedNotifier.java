/*
 * Runnable that passes a loaded ad to the object returned by AdViewControllerImpl.m for its view,
 * calling adReceived only when that result is not null. Any Throwable from the callback is logged
 * under the "AppLovinAdView" tag instead of escaping into the thread that runs it.
 */
package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.sdk.AppLovinAd;

public class AdLoadedNotifier implements Runnable
{
    public final AdViewControllerImpl adView;
    public final AppLovinAd ad;

    public AdLoadedNotifier(AdViewControllerImpl adView, AppLovinAd ad)
    {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public void run()
    {
        try
        {
            if ( AdViewControllerImpl.m( adView ) != null )
            {
                AdViewControllerImpl.m( adView ).adReceived( ad );
            }
        }
        catch ( Throwable th )
        {
            Logger.i( "AppLovinAdView", "Exception while running ad load callback: " + th.getMessage() );
        }
    }


}
