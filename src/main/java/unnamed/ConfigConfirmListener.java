/*
 * Confirm-button listener for the password dialog that stores the typed text as the activity's
 * password. It then reads back the SSID and password, logs the SSID and starts device
 * configuration with the given name and mode 2.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.pritevo.def.DeviceConfigActivity;

public class ConfigConfirmListener implements DialogInterface.OnClickListener {
    private final EditText input;
    private final String name;

    final DeviceConfigActivity activity;

    public ConfigConfirmListener(DeviceConfigActivity activity, EditText input, String name) {
        this.activity = activity;
        this.input = input;
        this.name = name;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        // The password must be stored first, because the getter below reads it back from the
        // activity rather than from the input field.
        DeviceConfigActivity.setPassword(activity, this.input.getText().toString());
        String ssid = DeviceConfigActivity.getSsid(activity);
        String pwd = DeviceConfigActivity.getPassword(activity);
        String tag = DeviceConfigActivity.getTag();
        Log.i(tag, "configDevice3 " + ssid);
        DeviceConfigActivity.doConfigureDevice(activity, ssid, pwd, this.name, 2);
    }
}
