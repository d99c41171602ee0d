// Stand-in for Firebase Cloud Messaging's received message: its data map, message id,
// the time the server sent it and the notification payload. Plain value holder.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final String messageId;
    private final long sentTime;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String messageId, long sentTime, Notification notification) {
        this.data = data;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Notification getNotification() {
        return notification;
    }

    /** The notification payload; empty, since nothing here reads it. */
    public static class Notification {
    }
}
