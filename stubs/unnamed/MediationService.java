package unnamed;

/** Stands in for part of the bundled ad SDK: the mediation service, owner of ad loads. */
public class MediationService {
    private final CoreSdk sdk;

    public MediationService(CoreSdk sdk) {
        this.sdk = sdk;
    }

    public static CoreSdk getSdk(MediationService service) {
        return service.sdk;
    }
}
