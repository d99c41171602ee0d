package unnamed;

/** Names of the parameters the SDK's events carry about the player. */
public final class EventParams {
    public static final String EVENT_PARAM_APP_ID = "app_id_s";
    public static final String EVENT_PARAM_ACCOUNT_ID = "account_id_s";
    public static final String EVENT_PARAM_ACCOUNT_LEVEL = "account_level_s";
    public static final String EVENT_PARAM_SERVER_ID = "server_id_s";
    public static final String EVENT_PARAM_ROLE_ID = "role_id_s";
}
