package unnamed;

import com.pritevo.def.DeviceConfigActivity;

/** Watches for the camera's access point while the phone waits for the camera on its own network. */
public class ConnectThread extends Thread {
    private final DeviceConfigActivity activity;

    public ConnectThread(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on this thread, which ends when doFindAp returns.
        DeviceConfigActivity.doFindAp(activity);
    }
}
