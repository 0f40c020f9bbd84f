package unnamed;

import android.net.wifi.ScanResult;

import com.pritevo.def.DeviceConfigActivity;
import com.sydefen.comm.WifiConnect;

import java.util.ArrayList;

/**
 * Scans once a second for cameras' access points until the search is stopped: when one is in
 * range the chooser opens (4); after TICKS seconds without one, 9.
 */
public class SearchThread extends Thread {
    /** The seconds the search for a camera and the join of its access point may take together. */
    static final int TICKS = 60;
    private final DeviceConfigActivity activity;

    public SearchThread(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WifiConnect wifi = DeviceConfigActivity.getWifiConnect(activity);
        // The counter is reset before the loop, so a restarted search gets the full TICKS.
        DeviceConfigActivity.setElapsedTime(activity, 0);
        while (!DeviceConfigActivity.isStopped(activity)) {
            wifi.startScan();
            ArrayList<ScanResult> found = wifi.findDevices();
            int elapsed = DeviceConfigActivity.getElapsedTime(activity);
            // At TICKS the result is 9 even when this scan found a camera.
            if ((found != null && !found.isEmpty()) || elapsed >= TICKS) {
                DeviceConfigActivity.getHandler(activity).sendEmptyMessage(elapsed >= TICKS ? 9 : 4);
                return;
            }
            try {
                // Each loop takes a second plus the scan time, so TICKS counts loops rather than
                // exact seconds.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the search without sending any message.
                return;
            }
            DeviceConfigActivity.setElapsedTime(activity, elapsed + 1);
        }
    }
}
