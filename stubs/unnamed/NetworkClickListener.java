package unnamed;

import com.applovin.impl.mediation.debugger.ui.a.a;

import java.util.function.Consumer;

/** Stands in for part of the bundled ad SDK: a tap on a network reports the pick, then opens the detail screen. */
public class NetworkClickListener implements Consumer<String> {
    public final a activity;
    public final NetworkSelectionListener selectionListener;

    public NetworkClickListener(a activity, NetworkSelectionListener selectionListener) {
        this.activity = activity;
        this.selectionListener = selectionListener;
    }

    @Override
    public void accept(String network) {
        selectionListener.onNetworkSelected(network);
        a.b(activity);
    }
}
