// Stand-in for Firebase Cloud Messaging's received message: its data map, message id,
// the time the server sent it and the notification payload. Plain value holder.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final String messageId;
    private final long serverTime;
    private final Object payload;

    public RemoteMessage(Map<String, String> data, String messageId, long serverTime, Object payload) {
        this.data = data;
        this.messageId = messageId;
        this.serverTime = serverTime;
        this.payload = payload;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public Object getPayload() {
        return payload;
    }
}
