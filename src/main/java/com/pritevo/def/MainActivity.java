package com.pritevo.def;

import android.app.Activity;
import android.os.Bundle;

import com.anycam.techahd.R;

/**
 * The main screen after login.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        findViewById(R.id.btn_devices).setOnClickListener(v -> startActivity(new android.content.Intent(this, ListActivity.class)));
        findViewById(R.id.btn_files).setOnClickListener(v -> startActivity(new android.content.Intent(this, FileManagerActivity.class)));
        findViewById(R.id.btn_feedback).setOnClickListener(v -> startActivity(new android.content.Intent(this, FeedbackActivity.class)));
        findViewById(R.id.btn_config_wifi).setOnClickListener(v -> startActivity(new android.content.Intent(this, DeviceConfigActivity.class)));
    }
}
