package unnamed;

/** One ad unit's status as the registry keeps it. */
public final class AdStatusEntry {
    public final String adUnitId;
    public final int status;

    public AdStatusEntry(String adUnitId, int status) {
        this.adUnitId = adUnitId;
        this.status = status;
    }
}
