// Stand-in for Firebase Cloud Messaging's RemoteMessage, which is not served here: a push message
// with its data pairs and, when it has one, a notification part carrying the title and the body.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Map<String, String> data, String notificationTitle, String notificationBody) {
        mData = data;
        // A title without a body gives no notification here, unlike Firebase.
        mNotification = notificationBody == null ? null : new Notification(notificationTitle, notificationBody);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
