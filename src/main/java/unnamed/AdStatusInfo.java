package unnamed;

/** A listed copy of one ad unit's status. */
public final class AdStatusInfo {
    public final String adUnitId;
    public final int status;

    public AdStatusInfo(AdStatusEntry entry) {
        this.adUnitId = entry.adUnitId;
        this.status = entry.status;
    }
}
