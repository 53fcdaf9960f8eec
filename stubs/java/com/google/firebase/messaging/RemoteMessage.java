// Stand-in for Firebase's RemoteMessage: the data and notification parts of a push, read from a Bundle.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            // Only keys under the notification prefix are left out here, whereas Firebase's
            // getData also drops its own google., gcm. and from keys.
            if (!key.startsWith(NOTIFICATION)) data.put(key, String.valueOf(extras.get(key)));
        }
        String title = extras.getString(NOTIFICATION + "title"), body = extras.getString(NOTIFICATION + "body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
