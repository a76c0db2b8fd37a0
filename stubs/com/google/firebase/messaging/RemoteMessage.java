/*
 * Plain stand-in for a Firebase push message (Google's push service, not rebuilt here): "from" and
 * "message_type" are its header, every other extra is its data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final String messageType;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        messageType = extras.getString("message_type");
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("message_type")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public String getMessageType() {
        return messageType;
    }

    public Map<String, String> getData() {
        return data;
    }
}
