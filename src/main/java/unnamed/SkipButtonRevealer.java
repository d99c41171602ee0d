/*
 * Runnable that reveals a view from the given ad view with a fade-in. It acts only when v returns
 * false and r returns a non-null view. Before showing that view, it calls b with -1, c with the
 * current elapsed-realtime clock, and b with true. It then optionally shows and raises the view
 * from w.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class SkipButtonRevealer
    implements Runnable
{
    /**
     * The ad view for this revealer.
     */
    public final com.applovin.impl.adview.n adView;

    /**
     * @param adView The ad view that owns this revealer.
     */
    public SkipButtonRevealer(com.applovin.impl.adview.n adView)
    {
        this.adView = adView;
    }

    @Override
    public void run()
    {
        try
        {
            // The r check prevents a null dereference in the visibility and animation calls below.
            if (!com.applovin.impl.adview.n.v(adView) && com.applovin.impl.adview.n.r(adView) != null)
            {
                com.applovin.impl.adview.n.b(adView, -1L);
                com.applovin.impl.adview.n.c(adView, SystemClock.elapsedRealtime());
                com.applovin.impl.adview.n.b(adView, true);
                // The view is made visible before the animation starts so the fade can be seen.
                com.applovin.impl.adview.n.r(adView).setVisibility(View.VISIBLE);

                // Alpha runs from 0 to 1 over 400 ms and plays once.
                final AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
                fadeInAnimation.setDuration(400);
                fadeInAnimation.setRepeatCount(0);
                com.applovin.impl.adview.n.r(adView).startAnimation(fadeInAnimation);

                if (com.applovin.impl.adview.n.t(adView))
                {
                    // w is shown and brought to the front only when t returns true and w is
                    // non-null.
                    if (com.applovin.impl.adview.n.w(adView) != null)
                    {
                        com.applovin.impl.adview.n.w(adView).setVisibility(View.VISIBLE);
                        com.applovin.impl.adview.n.w(adView).bringToFront();
                    }
                }
            }
        }
        catch (Throwable th)
        {
            // Any failure is caught and logged under "InterActivity", so an error during the
            // reveal does not propagate to the thread running this task.
            adView.logger.d("InterActivity", "Unable to show skip button: " + th);
        }
    }
}
