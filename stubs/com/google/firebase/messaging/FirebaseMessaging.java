// Stand-in for Firebase Cloud Messaging's topic subscription.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void a(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
