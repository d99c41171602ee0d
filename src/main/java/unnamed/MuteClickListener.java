/*
 * Click handler that forwards every click to toggleMute() on the controller it was built with; the
 * clicked view is ignored.
 */
package unnamed;

import android.view.View;

public class MuteClickListener implements View.OnClickListener
{
    public final com.applovin.impl.adview.n controller;

    public MuteClickListener(com.applovin.impl.adview.n controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(View view)
    {
        this.controller.toggleMute();
    }


}
