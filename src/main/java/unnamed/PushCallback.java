package unnamed;

/** The host's part in showing a push and handling its tap. */
public interface PushCallback {
    NotificationResources getNotifyResources(int pushType);

    void loadUrlByLiteBrowser(String service, String url);

    void openXapplink(String url);
}
