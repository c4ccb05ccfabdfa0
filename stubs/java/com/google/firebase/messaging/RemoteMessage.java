// Host service stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a received push.
package com.google.firebase.messaging;

import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final int PRIORITY_UNKNOWN = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_NORMAL = 2;

    private final String to, from, messageId, messageType, collapseKey;
    private final Map<String, String> data;
    private final int ttl, priority;
    private final long sentTime;

    /** A message as FCM hands it over in an intent's extras: google.* keys and from, the rest is data. */
    public RemoteMessage(Bundle extras) {
        to = extras.getString("google.to"); from = extras.getString("from");
        messageId = extras.getString("google.message_id"); messageType = extras.getString("message_type");
        collapseKey = extras.getString("collapse_key");
        data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.equals("from")
                    && !key.equals("message_type") && !key.equals("collapse_key")) data.put(key, (String) value);
        }
        ttl = extras.getInt("google.ttl"); priority = PRIORITY_NORMAL; sentTime = extras.getLong("google.sent_time", System.currentTimeMillis());
    }

    public String getTo() { return to; }

    public String getFrom() { return from; }

    public String getSenderId() { return from; }

    public String getMessageId() { return messageId; }

    public String getMessageType() { return messageType; }

    public String getCollapseKey() { return collapseKey; }

    public Map<String, String> getData() { return data; }

    public int getTtl() { return ttl; }

    public long getSentTime() { return sentTime; }

    public int getPriority() { return priority; }

    public int getOriginalPriority() { return priority; }

    /** Data messages only: always null (nullable, as FCM declares it). */
    @Nullable
    public Notification getNotification() { return null; }

    public static class Notification {
        public String getTitle() { return null; }

        public String getBody() { return null; }
    }
}
