/*
 * Turns incoming Firebase data messages into stored, displayed notifications, but only while the
 * user's notification preference is enabled. onMessageReceived checks the payload and
 * NotificationPreferences, then calls showNotification and broadcastNewNotification.
 * showNotification saves the title, message and url to NotificationStore, builds a tap intent for
 * either the details screen or the url screen, and posts a system notification.
 * broadcastNewNotification then sends a local "new_notification" broadcast to any in-app receivers
 * registered for that action.
 */
package com.torlerio.apanpyay.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torlerio.apanpyay.R;
import com.torlerio.apanpyay.activity.CustomUrlActivity;
import com.torlerio.apanpyay.activity.NotificationDetailsActivity;
import com.torlerio.apanpyay.data.preferences.NotificationPreferences;
import com.torlerio.apanpyay.data.storage.NotificationStore;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Importance given to the notification channel created on Android 8.0 and later.
     */
    int importance = NotificationManager.IMPORTANCE_DEFAULT;
    private void showNotification(final String title, final String message, final String url) {
        //save notification
        NotificationStore store = new NotificationStore(MyFirebaseMessagingService.this);
        store.saveNotification(title, message, url);

        //without a url the details screen is opened, otherwise the url screen
        Intent intent = null;
        // A url of only whitespace counts as missing, so " " opens the details screen rather than
        // the url screen.
        if(url == null || url.trim().length() == 0) {
            intent = new Intent(this, NotificationDetailsActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
        }
        else {
            intent = new Intent(this, CustomUrlActivity.class);
            intent.putExtra("title", title);
        }
        // Put on both branches, so the details screen receives the url extra too, null or blank in
        // that case.
        intent.putExtra("url", url);
        intent.putExtra("from_push", true);
        // Starting a new task and clearing the existing one means tapping the notification opens
        // the target screen as a fresh task rather than on top of the old back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // whose extras are replaced by the latest message's; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        String CHANNEL_ID = "channel_id";
        // Channels exist only from Android 8.0; on older versions the builder ignores CHANNEL_ID
        // and uses the sound and vibration set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Notification Channel", importance);
            // Configure the notification channel.

            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setLightColor(Color.GREEN);
            // Durations in milliseconds alternating off and on, starting with a 500 ms delay.
            mChannel.setVibrationPattern(new long[]{500, 500, 500, 500, 500});
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_stat_ic_notification).
                        setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one currently shown instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

    private void broadcastNewNotification() {
        Intent intent = new Intent("new_notification");
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages without a data payload are ignored here, so nothing is stored or broadcast for
        // them.
        if(remoteMessage.getData().size() > 0) {
            Map<String, String> data = remoteMessage.getData();

            NotificationPreferences preferences = NotificationPreferences.getInstance(this);
            if(preferences.isNotificationEnabled()) {
                //try to prepare notification to show to the phone
                showNotification(data.get("title"), data.get("message"), data.get("url"));
                broadcastNewNotification();


            }
        }

    }
}
