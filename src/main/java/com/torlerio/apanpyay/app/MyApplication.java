/*
 * At app start, subscribes the device to the "apanpyay" Firebase messaging topic and requests the
 * instance ID token.
 */
package com.torlerio.apanpyay.app;

import android.app.Application;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseMessaging.getInstance().subscribeToTopic("apanpyay");
        FirebaseInstanceId.getInstance().getToken();
    }
}
