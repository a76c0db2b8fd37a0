/*
 * Plain stand-in for Firebase Cloud Messaging (Google's push service, not rebuilt here): a
 * subscription to a topic does nothing here.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
