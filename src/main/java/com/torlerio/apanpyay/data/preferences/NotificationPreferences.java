/*
 * Keeps one process-wide handle on the private notification_preferences store and reads from it
 * whether notifications are switched on.
 */
package com.torlerio.apanpyay.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationPreferences {
    private static NotificationPreferences instance;
    private final SharedPreferences preferences;

    private NotificationPreferences(Context context) {
        preferences = context.getSharedPreferences("notification_preferences", Context.MODE_PRIVATE);
    }

    public static NotificationPreferences getInstance(Context context) {
        if (instance == null) {
            // Using the application context means the static instance never holds on to an
            // activity.
            instance = new NotificationPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isNotificationEnabled() {
        // A switch that was never written counts as on.
        return preferences.getBoolean("notification_enabled", true);
    }
}
