/*
 * Runs DeviceConfigActivity's Wi-Fi setup steps on the main thread. Other threads post codes, and
 * each case sets the activity's state number, its status text or a dialog. Code 4 acts only in
 * state 1 or 6. Code 8 acts only in state 7 (joining the camera's access point); it then moves to
 * state 2 and configures the camera whose id follows the SSID prefix.
 */
package unnamed;

import android.app.AlertDialog;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.anycam.techahd.R;
import com.obvaLia.ConnectionChangeReceiver;
import com.pritevo.def.DeviceConfigActivity;

import java.util.ArrayList;

/**
 * DeviceConfigActivity's handler. Codes: 1 back; 2 the camera's Wi-Fi list (obj DeviceInfo[]);
 * 3 the phone could not join the camera's access point; 4 choose the camera's access point;
 * 5 configured (obj the camera's id); 6 failed (obj the reason, "1" to "4"); 7 progress text
 * (obj); 8 the phone is on the camera's access point; 9 no camera found.
 */
public class ConfigHandler extends Handler {
    final DeviceConfigActivity activity;

    public ConfigHandler(DeviceConfigActivity activity) {
        // Bound to the main looper, so the view and dialog calls below run on the UI thread
        // whichever thread sends.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once before the switch, so the state tests here see the value from before any case
        // changes it.
        int state = DeviceConfigActivity.getState(activity);
        switch (msg.what) {
        case 1:
            // The state is reset to 0 before finishing, so a late 4 or 8 finds neither of its
            // states and does nothing.
            DeviceConfigActivity.setStopped(activity, true);
            DeviceConfigActivity.setState(activity, 0);
            activity.finish();
            break;
        case 2:
            DeviceConfigActivity.doShowWifiPicker(activity, (DeviceInfo[]) msg.obj);
            break;
        case 3:
            // State 6 is the failed state, from which code 4 may list access points again.
            DeviceConfigActivity.setState(activity, 6);
            showStatus(activity.getString(R.string.connect_ap_fail));
            break;
        case 4:
            if (state == 1 || state == 6) {
                showAccessPoints();
            }
            break;
        case 5:
            showStatus(activity.getString(R.string.config_succ));
            new AlertDialog.Builder(activity).setMessage(R.string.config_succ).setCancelable(false)
                    .setPositiveButton(R.string.IDS_Btn_OK, new ConfigResultCallback(this, (String) msg.obj))
                    .show();
            break;
        case 6:
            String reason = activity.getResources()
                    .getStringArray(R.array.config_fail_reasons)[Integer.parseInt((String) msg.obj) - 1];
            showStatus(reason);
            AlertDialogs.show(activity, activity.getString(R.string.config_fail), reason, true,
                    activity.getString(R.string.IDS_Btn_OK));
            break;
        case 7:
            showStatus((String) msg.obj);
            break;
        case 8:
            if (state == 7) {
                // The join poll and the connection callback are both stopped, so neither sends
                // another 8 for the same join.
                DeviceConfigActivity.getSearchTimer(activity).cancel();
                ConnectionChangeReceiver.callback = null;
                DeviceConfigActivity.setState(activity, 2);
                // The camera's id is the SSID after the prefix; with "IPCAM-", the SSID "IPCAM-X1"
                // gives "X1".
                String uid = DeviceConfigActivity.getTargetSsid(activity).substring(AppConfig2.deviceSsidPrefix.length());
                DeviceConfigActivity.doConfigureDevice(activity, null, null, uid, 1);
            }
            break;
        case 9:
            DeviceConfigActivity.setState(activity, 6);
            showStatus(activity.getString(R.string.no_device_found));
            break;
        }
    }

    private void showStatus(String text) {
        DeviceConfigActivity.getStatusText(activity).setText(text);
    }

    /** Lists the cameras' access points in range; picking one joins it (WifiSelectListener). */
    private void showAccessPoints() {
        ArrayList<ScanResult> found = DeviceConfigActivity.getWifiConnect(activity).findDevices();
        // A null or empty scan shows the no-device status and opens no dialog.
        if (found == null || found.isEmpty()) {
            showStatus(activity.getString(R.string.no_device_found));
            return;
        }
        String[] ssids = new String[found.size()];
        for (int i = 0; i < ssids.length; i++) {
            ssids[i] = found.get(i).SSID;
        }
        // The listener gets the same array and list, so a picked index maps back to its scan
        // result.
        new AlertDialog.Builder(activity).setTitle(R.string.choose_device)
                .setItems(ssids, new WifiSelectListener(this, ssids, found)).show();
    }
}
