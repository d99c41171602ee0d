package unnamed;

/** Identifies a received push: its message id. */
public class PushMessageKey {
    private final String messageId;

    public PushMessageKey(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
