package unnamed;

import com.pritevo.def.DeviceConfigActivity;

/** Told of a new Wi-Fi connection while the phone joins the camera's access point. */
class ConnectResultListener implements NetworkCallback {
    private final WifiSelectListener listener;

    ConnectResultListener(WifiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnected() {
        DeviceConfigActivity activity = listener.holder.activity;
        // Checks the state and the joined SSID itself, because a connection to any network calls
        // this.
        if (DeviceConfigActivity.getState(activity) == 7 && ConnectPollTask.joined(activity)) {
            DeviceConfigActivity.getHandler(activity).sendEmptyMessage(8);
        }
    }
}
