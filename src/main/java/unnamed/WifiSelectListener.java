/*
 * Handles the pick of one network from a scan-result dialog: it records the chosen SSID and cipher
 * type on the activity, derives the password from the SSID for WPA and WEP, starts a polling
 * timer, and asks WifiConnect to join. A successful connect request sets the activity state and
 * installs a ConnectResultListener as the receiver's static callback; a refused one stops the
 * timer and posts message 3 to the activity's handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.os.Message;
import android.util.Log;

import com.anycam.techahd.R;
import com.pritevo.def.DeviceConfigActivity;
import com.sydefen.comm.WifiConnect;
import com.obvaLia.ConnectionChangeReceiver;

import java.util.ArrayList;
import java.util.Timer;

class WifiSelectListener implements DialogInterface.OnClickListener {
	private final ArrayList<ScanResult> scanResults;

    final ConfigHandler holder;
    /**
     * Parallel to scanResults: index which picks the same network in both, so the two must be
     * built in the same order and size.
     */
    private final String[] ssids;

	WifiSelectListener(ConfigHandler holder, String[] ssids, ArrayList<ScanResult> scanResults) {
        this.holder = holder;
        this.ssids = ssids;
        this.scanResults = scanResults;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("", "selete ssid:" + this.ssids[which]);
        DeviceConfigActivity.getStatusText(this.holder.activity).setText(R.string.connect_wifi);
        DeviceConfigActivity.setTargetSsid(this.holder.activity, this.scanResults.get(which).SSID);
        Log.d(DeviceConfigActivity.getTag(), "found device " + DeviceConfigActivity.getTargetSsid(this.holder.activity));
        DeviceConfigActivity.setStopped(this.holder.activity, true);
        // Shifts the activity's elapsed time back by 10 before the connection attempt.
        DeviceConfigActivity.setElapsedTime(this.holder.activity, DeviceConfigActivity.getElapsedTime(this.holder.activity) - 10);
        // Reset to empty so an open network keeps an empty password while WPA and WEP overwrite it
        // below.
        DeviceConfigActivity.setPendingName(this.holder.activity, "");
        DeviceConfigActivity.setCipherType(this.holder.activity, WifiConnect.getCipherType(this.scanResults.get(which)));
        // The AP password is the SSID without its prefix.
        if (DeviceConfigActivity.getCipherType(this.holder.activity) == WifiConnect.WifiCipherType.WIFICIPHER_WPA) {
            // substring throws if the SSID is shorter than the prefix.
            DeviceConfigActivity.setPendingName(this.holder.activity, this.scanResults.get(which).SSID.substring(AppConfig2.deviceSsidPrefix.length()));
        } else if (DeviceConfigActivity.getCipherType(this.holder.activity) == WifiConnect.WifiCipherType.WIFICIPHER_WEP) {
            DeviceConfigActivity.setPendingName(this.holder.activity, this.scanResults.get(which).SSID.substring(AppConfig2.deviceSsidPrefix.length()));
        } else if (DeviceConfigActivity.getCipherType(this.holder.activity) == WifiConnect.WifiCipherType.WIFICIPHER_NOPASS) {
        }

        Log.i(DeviceConfigActivity.getTag(), "ap password:" + "***");
        DeviceConfigActivity.setSearchTimer(this.holder.activity, new Timer());
        // Runs ConnectPollTask immediately and then every 2500 ms until the timer is cancelled.
        DeviceConfigActivity.getSearchTimer(this.holder.activity).schedule(new ConnectPollTask(this), 0L, 2500L);
        if (DeviceConfigActivity.getWifiConnect(this.holder.activity).connect(DeviceConfigActivity.getTargetSsid(this.holder.activity), DeviceConfigActivity.getPendingName(this.holder.activity), DeviceConfigActivity.getCipherType(this.holder.activity))) {
            DeviceConfigActivity.setState(this.holder.activity, 7);
            ConnectionChangeReceiver.callback = new ConnectResultListener(this);
        } else {
            DeviceConfigActivity.getSearchTimer(this.holder.activity).cancel();
            Message msg = DeviceConfigActivity.getHandler(this.holder.activity).obtainMessage(3);
            DeviceConfigActivity.getHandler(this.holder.activity).sendMessage(msg);
        }

    }



}
