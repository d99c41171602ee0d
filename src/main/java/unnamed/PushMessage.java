package unnamed;

/** A received push as the SDK reads it from the message data. */
public class PushMessage {
    public final String title;
    public final String content;
    public final String uri;
    /** The raw body handed on to the game. */
    public final String body;

    public PushMessage(String title, String content, String uri, String body) {
        this.title = title;
        this.content = content;
        this.uri = uri;
        this.body = body;
    }
}
