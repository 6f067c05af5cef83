// Stand-in for Firebase's FirebaseInstanceId: makes the token here.
package com.google.firebase.iid;

import android.util.Log;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; Firebase's getToken can return null.
     */
    public String getToken() {
        Log.i("FirebaseInstanceId", "Token " + token);
        return token;
    }
}
