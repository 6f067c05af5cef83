/*
 * Appends each notification to a JSON array that is kept as one string under the notifications key
 * in the private notification_store preferences.
 */
package com.torlerio.apanpyay.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStore {
    private final SharedPreferences preferences;

    public NotificationStore(Context context) {
        preferences = context.getSharedPreferences("notification_store", Context.MODE_PRIVATE);
    }

    public void saveNotification(String title, String message, String url) {
        try {
            // With nothing stored yet, this starts from an empty array.
            JSONArray notifications = new JSONArray(preferences.getString("notifications", "[]"));
            // org.json drops a key whose value is null, so title Hi, message Yo and url null is
            // stored as {"title":"Hi","message":"Yo"}.
            notifications.put(new JSONObject().put("title", title).put("message", message).put("url", url));
            preferences.edit().putString("notifications", notifications.toString()).apply();
        } catch (JSONException e) {
            // A JSON error is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e);
        }
    }
}
