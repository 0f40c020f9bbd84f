/*
 * Callback that moves the device configuration activity through its states as results arrive. Each
 * handler acts only when the activity is in the state that event belongs to, so late or repeated
 * callbacks are ignored. Errors and failed results set state 6 and post message 6 with a reason
 * code. A successful alarm configuration sets state 5 and posts message 5 with the content. A list
 * received in state 10 sets state 11 and is handed to the handler as message 2.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.pritevo.def.DeviceConfigActivity;

public class ConfigStepCallback implements DeviceConfigListener {
    final DeviceConfigActivity activity;
    private final int mode;
    private final String content;

    public ConfigStepCallback(DeviceConfigActivity activity, int mode, String content) {
        this.activity = activity;
        this.mode = mode;
        this.content = content;
    }

    @Override
    public void onError() {
        // Mode 1 errors are accepted only in state 10, and any other mode only in state 4; both
        // report reason "1".
        int expectedState = (mode == 1) ? 10 : 4;
        if (DeviceConfigActivity.getState(activity) != expectedState) {
            return;
        }

        DeviceConfigActivity.setState(activity, 6);
        Message errorMsg = DeviceConfigActivity.getHandler(activity).obtainMessage(6, "1");
        DeviceConfigActivity.getHandler(activity).sendMessage(errorMsg);
        ProgressDialogs.dismiss();
    }

    @Override
    public void onAlarmConfigResult(short resultCode) {
        if (DeviceConfigActivity.getState(activity) != 4) {
            return;
        }

        if (resultCode == 1) {
            Log.i(DeviceConfigActivity.getTag(), "configDevice3 _RESPONSECODE_SUCC ");
            ProgressDialogs.dismiss();
            DeviceConfigActivity.setState(activity, 5);

            Message successMsg = DeviceConfigActivity.getHandler(activity).obtainMessage(5, content);
            DeviceConfigActivity.getHandler(activity).sendMessage(successMsg);
        } else if (resultCode == 48) {
            DeviceConfigActivity.doConnectDevice(activity, content);
        } else {
            ProgressDialogs.dismiss();
            DeviceConfigActivity.setState(activity, 6);

            Message failMsg = DeviceConfigActivity.getHandler(activity).obtainMessage(6, "2");
            DeviceConfigActivity.getHandler(activity).sendMessage(failMsg);
        }
    }

    @Override
    public void onLockResult(short resultCode, int reserved1, int reserved2) { }

    @Override
    public void onWifiList(DeviceInfo[] wifiList) {
        if (DeviceConfigActivity.getState(activity) != 10) {
            return;
        }

        // Moving to state 11 before dismissing makes any second list delivery fail the state-10
        // check above.
        DeviceConfigActivity.setState(activity, 11);
        ProgressDialogs.dismiss();
        // The picker is a dialog, so it opens on the UI thread.
        DeviceConfigActivity.getHandler(activity).obtainMessage(2, wifiList).sendToTarget();
    }

    @Override
    public void onLockPassResult(short resultCode) { }
}
