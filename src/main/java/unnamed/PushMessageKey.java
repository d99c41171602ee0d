package unnamed;

/** Identifies a received push by its link, the id both tap paths look its body up by. */
public class PushMessageKey {
    private final String messageId;

    public PushMessageKey(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
