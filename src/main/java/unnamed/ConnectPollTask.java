package unnamed;

import android.net.wifi.WifiInfo;

import com.pritevo.def.DeviceConfigActivity;

import java.util.TimerTask;

/**
 * While the phone joins the camera's access point (state 7): when it is on it, 8; when the time
 * SearchThread.TICKS allows has passed, 3.
 */
class ConnectPollTask extends TimerTask {
    private final WifiSelectListener listener;

    ConnectPollTask(WifiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DeviceConfigActivity activity = listener.holder.activity;
        // Outside state 7 a tick neither counts nor sends anything.
        if (DeviceConfigActivity.getState(activity) != 7) {
            return;
        }
        // One tick per run, so the wait lasts SearchThread.TICKS runs times the timer's period.
        int elapsed = DeviceConfigActivity.getElapsedTime(activity) + 1;
        DeviceConfigActivity.setElapsedTime(activity, elapsed);
        boolean joined = joined(activity);
        // Joining wins over the timeout on the same tick. The timer is cancelled first, so this
        // task sends 8 or 3 only once.
        if (joined || elapsed >= SearchThread.TICKS) {
            DeviceConfigActivity.getSearchTimer(activity).cancel();
            DeviceConfigActivity.getHandler(activity).sendEmptyMessage(joined ? 8 : 3);
        }
    }

    /** The phone is on the access point that was picked. */
    static boolean joined(DeviceConfigActivity activity) {
        WifiInfo info = DeviceConfigActivity.getWifiConnect(activity).getConnectionInfo();
        // The SSID is compared only after doGetRealSsid, not as Android reports it (often quoted).
        return info != null && DeviceConfigActivity.getTargetSsid(activity)
                .equals(DeviceConfigActivity.doGetRealSsid(activity, info.getSSID()));
    }
}
