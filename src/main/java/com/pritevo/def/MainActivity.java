/*
 * Opens one of four screens from the main menu, with one click handler shared by the four buttons.
 */
package com.pritevo.def;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.anycam.techahd.R;

/**
 * The main screen after login.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // All four buttons use this activity as their listener, and onClick tells them apart by
        // id.
        findViewById(R.id.btn_devices).setOnClickListener(this);
        findViewById(R.id.btn_files).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        findViewById(R.id.btn_config_wifi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id that is not devices, files or feedback opens DeviceConfigActivity; of the buttons
        // set here, only btn_config_wifi reaches that case.
        Class<?> screen = id == R.id.btn_devices ? ListActivity.class
                : id == R.id.btn_files ? FileManagerActivity.class
                : id == R.id.btn_feedback ? FeedbackActivity.class : DeviceConfigActivity.class;
        startActivity(new Intent(this, screen));
    }
}
