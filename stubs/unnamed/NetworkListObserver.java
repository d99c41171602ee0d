package unnamed;

import android.database.DataSetObserver;

import com.applovin.impl.mediation.debugger.ui.a.a;

/** Stands in for part of the bundled ad SDK: takes the network list screen's spinner away once its adapter has data. */
public class NetworkListObserver extends DataSetObserver {
    public final a activity;

    public NetworkListObserver(a activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (activity.a.isLoaded()) {
            a.a(activity);
        }
    }
}
