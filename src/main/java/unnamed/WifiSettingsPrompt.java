package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.pritevo.def.DeviceConfigActivity;

/** The "not on Wi-Fi" prompt: open the Wi-Fi settings, or leave the screen. */
public class WifiSettingsPrompt implements ResultListener {
    private final DeviceConfigActivity activity;

    public WifiSettingsPrompt(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int which) {
        // Any answer but the positive button closes the screen; opening the settings leaves it
        // open.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else {
            activity.finish();
        }
    }
}
