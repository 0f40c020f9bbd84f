package unnamed;

import com.pritevo.def.DeviceConfigActivity;

/** Looks for the camera on the phone's own network (the LAN search). */
public class ConnectTask extends Thread {
    private final DeviceConfigActivity activity;
    private final String name;

    public ConnectTask(DeviceConfigActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        // The search runs on this thread, so the caller is not held until it ends.
        DeviceConfigActivity.doSearchWlanDevice(activity, name);
    }
}
