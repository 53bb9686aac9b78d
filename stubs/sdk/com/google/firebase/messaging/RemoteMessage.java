// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging, not served by Maven
// Central): a data map and an optional notification part, both given to the constructor.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Takes the data map and notification directly, unlike the Firebase class, whose public
     * constructor reads them from a Bundle.
     */
    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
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
        private final String icon;
        private final String color;
        private final Uri link;

        public Notification(String title, String body, String icon, String color, Uri link) {
            this.title = title;
            this.body = body;
            this.icon = icon;
            this.color = color;
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public String getColor() {
            return color;
        }

        public Uri getLink() {
            return link;
        }
    }
}
