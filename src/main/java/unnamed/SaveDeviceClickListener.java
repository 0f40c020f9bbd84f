/*
 * Save-button handler for the device screen. It refuses to save while editing with alarms enabled
 * and an alarm state of 1, or when the current device is among the running devices. Otherwise it
 * marks the activity as saving, locks the id field in account mode and submits the device.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.SydeFenAdd;

public class SaveDeviceClickListener implements View.OnClickListener {
    final SydeFenAdd activity;

    public SaveDeviceClickListener(SydeFenAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The alarm check applies only in edit mode 1 with alarms enabled; other cases go straight
        // to the running-device check.
        if ((SydeFenAdd.getEditMode(this.activity) == 1) && (ChannelConfig.alarmEnabled)) {
            if (SydeFenAdd.getAlarmState(this.activity) == 1) {
                Toast.makeText(this.activity, R.string.alarm_modiffail, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        System.out.println("**runsDeviceName**" + SydeFenAdd.getRunningDevices(this.activity));
        boolean isCurrentDeviceRun = false;
        if (SydeFenAdd.getRunningDevices(this.activity) != null) {
            for (int i = 0; i < SydeFenAdd.getRunningDevices(this.activity).length; i++) {
                System.out.println("**runsDeviceName**" + SydeFenAdd.getRunningDevices(this.activity)[i]);
                System.out.println("**current1**" + this.activity.currentDevice);
                // Null entries in the running list are skipped, and a match on the current device
                // stops the search and leads to the device-playing toast.
                if ((SydeFenAdd.getRunningDevices(this.activity)[i] != null) && (SydeFenAdd.getRunningDevices(this.activity)[i].equals(this.activity.currentDevice))) {
                    isCurrentDeviceRun = true;
                    break;
                }
            }
        }

        if (isCurrentDeviceRun) {
            Toast.makeText(this.activity, this.activity.getResources().getText(R.string.deviceplaying), Toast.LENGTH_SHORT).show();
        } else {
            SydeFenAdd.setSaving(this.activity, true);
            // In account mode the id field is disabled before submitting, so it cannot be edited
            // while the request runs.
            if (ChannelConfig.accountMode) {
                ((EditText) this.activity.findViewById(R.id.set_uid)).setEnabled(false);
                ((EditText) this.activity.findViewById(R.id.set_uid)).setFocusableInTouchMode(false);
            }
            SydeFenAdd.submitDevice(this.activity);
        }
    }
}
