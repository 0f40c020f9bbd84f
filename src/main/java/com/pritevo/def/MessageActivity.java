/*
 * Shows the text of pushed alarms. The activity in the foreground registers itself in the static
 * current between onResume and onPause, so showMessage can update it from any thread. While no
 * instance is in the foreground, showMessage does nothing.
 */
package com.pritevo.def;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.anycam.techahd.R;
import com.gooclinet.adapter.AlarmMessage;

/**
 * Shows a pushed alarm ("alarmMessage" extra). While it is showing, new alarms are shown on it.
 */
public class MessageActivity extends Activity {
    /**
     * True between onResume and onPause; public so callers can check whether an alarm screen is
     * up.
     */
    public static boolean isShowing = false;
    private static MessageActivity current;

    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        messageView = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        show(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets later alarms here rather than in onCreate.
        show(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
        isShowing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
        current = null;
    }

    private void show(Intent intent) {
        AlarmMessage message = (AlarmMessage) intent.getSerializableExtra("alarmMessage");
        // An intent without an alarmMessage extra leaves the text as it is.
        if (message != null) {
            messageView.setText(message.getText());
        }
    }

    /** Shows the alarm on the screen that is showing; may be called from any thread. */
    public static void showMessage(final AlarmMessage message) {
        // Read once into a local, so an onPause that clears current in between can't null it
        // before runOnUiThread.
        final MessageActivity activity = current;
        if (activity != null) {
            // Views must be touched on the UI thread, and the caller may be on another thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    activity.messageView.setText(message.getText());
                }
            });
        }
    }
}
