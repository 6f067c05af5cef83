/*
 * Shows a notification's title and message, both taken from the launching intent's extras, in the
 * two text views of the details layout.
 */
package com.torlerio.apanpyay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torlerio.apanpyay.R;

public class NotificationDetailsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
    }
}
