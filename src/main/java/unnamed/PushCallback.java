package unnamed;

/** The host's part in showing a push and handling its tap. */
public interface PushCallback {
    NotificationResources getNotifyResources(int pushType);

    void loadUrlByLiteBrowser(String url, String messageId);

    void openXapplink(String pushMessage);
}
