package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Reads a push from the message data ("id", "type", "title", "content", "uri", "body"). Returns
 * null when the data carries no id or type, or when a listener of its type intercepts it.
 */
public class PushNotificationFactory {
    public static PushNotification create(Context context, Map<String, String> data, long serverTime) {
        String id = data.get("id");
        String type = data.get("type");
        if (id == null || type == null) {
            return null;
        }
        String uri = data.get("uri");
        PushMessage message = new PushMessage(data.get("title"), data.get("content"),
                uri == null ? "" : uri, data.get("body"));
        if (PushDispatcher.getInstance().dispatch(context, type, message, new PushMessageKey(message.uri))) {
            return null;
        }
        int pushType;
        try {
            pushType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            pushType = 0;
        }
        return new PushNotification(id, pushType, message, serverTime);
    }
}
