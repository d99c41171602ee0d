package unnamed;

import android.content.Context;

/** Stands in for part of the bundled ad SDK: the debugger's rows for one ad unit, one per network. */
public class AdUnitDetailAdapter extends TextRowAdapter {
    public final Context context;

    public AdUnitDetailAdapter(AdUnit adUnit, Context context) {
        this.context = context;
        rows = adUnit.networks;
    }
}
