package unnamed;

import java.util.List;

/** Stands in for part of the bundled ad SDK: an ad unit as its debugger shows it, a name and its networks. */
public class AdUnit {
    public final String displayName;
    public final List<String> networks;

    public AdUnit(String displayName, List<String> networks) {
        this.displayName = displayName;
        this.networks = networks;
    }

    public String getDisplayName() {
        return displayName;
    }
}
