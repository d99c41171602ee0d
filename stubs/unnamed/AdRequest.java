package unnamed;

/** Stands in for part of the bundled ad SDK: one ad request, for an ad unit. */
public class AdRequest {
    public final String adUnitId;

    public AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
