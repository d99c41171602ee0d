package unnamed;

import java.util.List;

/** Stands in for part of the bundled ad SDK: the debugger's list of mediated networks, loaded once the SDK has them. */
public class NetworkListAdapter extends TextRowAdapter {
    public boolean isLoaded() {
        return rows != null;
    }

    public void setNetworks(List<String> networks) {
        rows = networks;
        notifyDataSetChanged();
    }
}
