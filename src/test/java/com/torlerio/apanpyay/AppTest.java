/*
 * Robolectric tests that run the push flow end to end. push hands string extras to the messaging
 * service. The tests then check the JSON saved in notification_store, the notification posted
 * under id 0, the count of new_notification local broadcasts and the activity that a tap opens.
 */
package com.torlerio.apanpyay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlerio.apanpyay.activity.CustomUrlActivity;
import com.torlerio.apanpyay.activity.NotificationDetailsActivity;
import com.torlerio.apanpyay.data.preferences.NotificationPreferences;
import com.torlerio.apanpyay.notification.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private int broadcasts;

    @Before
    public void setUp() {
        // Without this, the static instance from an earlier test would survive and stay bound to
        // that test's application context.
        ReflectionHelpers.setStaticField(NotificationPreferences.class, "instance", null);
        // JUnit makes a new AppTest for each test, so broadcasts starts at zero each time.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("new_notification"));
    }

    /**
     * Arguments alternate key and value, so push("title", "Hi") sets the extra title=Hi; an odd
     * count would index past the end.
     */
    private void push(String... data) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Runs the work queued on the main looper, so local broadcasts sent during the push reach
        // the counter before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification shown() {
        // Null when nothing was posted under id 0, which the last test relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    private Activity open(Class<? extends Activity> screen) {
        // This is the intent saved inside the notification's PendingIntent; its target class is
        // checked before the activity is built and started with it.
        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(screen.getName(), tap.getComponent().getClassName());
        return Robolectric.buildActivity(screen, tap).setup().get();
    }

    private String saved() {
        return app.getSharedPreferences("notification_store", 0).getString("notifications", null);
    }

    @Test
    public void startSubscribesToTopicAndAsksForToken() {
        // These logs are expected from app startup, before the test body. FirebaseInstanceId keeps
        // one token per process, so getToken here returns the logged value.
        assertEquals("Subscribed to topic apanpyay", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        assertEquals("Token " + FirebaseInstanceId.getInstance().getToken(), ShadowLog.getLogsForTag("FirebaseInstanceId").get(0).msg);
    }

    @Test
    public void pushIsSavedShownBroadcastAndTapShowsDetails() {
        push("title", "Hi", "message", "Yo");
        // The url key is absent because a null value is not stored.
        assertEquals("[{\"title\":\"Hi\",\"message\":\"Yo\"}]", saved());
        assertEquals("channel_id", shown().getChannelId());
        assertEquals(1, broadcasts);
        Activity details = open(NotificationDetailsActivity.class);
        TextView title = details.findViewById(R.id.title);
        TextView message = details.findViewById(R.id.message);
        assertEquals("Hi", title.getText());
        assertEquals("Yo", message.getText());
        assertEquals("fonts/myanmarblack.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("fonts/custom.ttf", shadowOf(message.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void urlOpensUrlScreen() {
        push("title", "Hi", "url", "http://x/");
        Activity screen = open(CustomUrlActivity.class);
        assertEquals("Hi", screen.getTitle());
        assertEquals("http://x/", shadowOf((WebView) shadowOf(screen).getContentView()).getLastLoadedUrl());
    }

    @Test
    public void secondPushWithBlankUrlOpensItsOwnDetails() {
        push("title", "First");
        // A url of a single space still leads to the details screen, and the notification that is
        // tapped is the second one.
        push("title", "Second", "url", " ");
        assertEquals("Second", open(NotificationDetailsActivity.class).getIntent().getStringExtra("title"));
        assertEquals("[{\"title\":\"First\"},{\"title\":\"Second\",\"url\":\" \"}]", saved());
    }

    @Test
    public void noDataOrSettingOffDoesNothing() {
        // A push with no data at all is expected to store, show and broadcast nothing.
        push();
        // commit writes synchronously, so the next push already sees notifications switched off.
        app.getSharedPreferences("notification_preferences", 0).edit().putBoolean("notification_enabled", false).commit();
        push("title", "Hi");
        assertNull(saved());
        assertNull(shown());
        assertEquals(0, broadcasts);
    }
}
