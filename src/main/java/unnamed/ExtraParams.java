package unnamed;

/** Names of the further parameters the SDK's events carry about what happened. */
public final class ExtraParams {
    public static final String EVENT_PARAM_NAME = "name_s";
    public static final String EVENT_PARAM_STATUS = "status_s";
    public static final String EVENT_PARAM_ACTION = "action_s";
    public static final String EVENT_PARAM_TRIGGER = "trigger_s";
    public static final String EVENT_PARAM_AD_TYPE = "ad_type_s";
}
