/*
 * Timer task that advances the device configuration progress by one step per run and posts the
 * label with a count to the activity's handler as message 7. When the elapsed count reaches 80, it
 * cancels the timeout timer. If the activity is still in state 9 at that point, it first moves to
 * state 6, dismisses the progress dialog and posts failure message 6 with "3".
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.pritevo.def.DeviceConfigActivity;

import java.util.TimerTask;

public class ConfigProgressTask extends TimerTask {
    final DeviceConfigActivity activity;
    private final String label;

    public ConfigProgressTask(DeviceConfigActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void run() {
        DeviceConfigActivity.setElapsedTime(activity, DeviceConfigActivity.getElapsedTime(activity) + 1);
        // The display starts at 20, so elapsed 1 shows "label(21/100)" and elapsed 80 shows
        // "label(100/100)".
        String displayText = label + "(" + (20 + DeviceConfigActivity.getElapsedTime(activity)) + "/100" + ")";

        Message msg = DeviceConfigActivity.getHandler(activity).obtainMessage(7, displayText);
        DeviceConfigActivity.getHandler(activity).sendMessage(msg);

        // The check uses ==, so the timer has to be cancelled here; otherwise the count would pass
        // 80 and never match again.
        if (DeviceConfigActivity.getElapsedTime(activity) == 80) {
            Log.d(DeviceConfigActivity.getTag(), "time is end");
            if (DeviceConfigActivity.getState(activity) != 9) {
                DeviceConfigActivity.getTimeoutTimer(activity).cancel();
                return;
            }

            DeviceConfigActivity.setState(activity, 6);
            ProgressDialogs.dismiss();

            Message failMsg = DeviceConfigActivity.getHandler(activity).obtainMessage(6, "3");
            DeviceConfigActivity.getHandler(activity).sendMessage(failMsg);

            DeviceConfigActivity.getTimeoutTimer(activity).cancel();
        }
    }
}
