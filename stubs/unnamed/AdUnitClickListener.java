package unnamed;

import android.content.Context;

import com.applovin.impl.mediation.debugger.ui.b.a;

import java.util.function.Consumer;

/** Stands in for part of the bundled ad SDK: a tap on an ad unit's row opens the multi-ad screen. */
public class AdUnitClickListener implements Consumer<String> {
    public final a activity;
    public final AdUnit adUnit;
    public final Context context;

    public AdUnitClickListener(a activity, AdUnit adUnit, Context context) {
        this.activity = activity;
        this.adUnit = adUnit;
        this.context = context;
    }

    @Override
    public void accept(String network) {
        a.a(activity);
    }
}
