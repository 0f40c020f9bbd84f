/*
 * Click handler that closes an alarm from the device screen. It does nothing when the edit mode is
 * 0. Otherwise it either posts message 1 to the alarm handler or shows a progress dialog and sends
 * alarm command 2.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.anycam.techahd.R;
import com.pritevo.def.SydeFenAdd;

public class AlarmCloseClickListener implements View.OnClickListener {
    final SydeFenAdd activity;

    public AlarmCloseClickListener(SydeFenAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SydeFenAdd.getEditMode(this.activity) != 0) {
            // An alarm state of 1, or any non-empty alarm info, hands off to the alarm handler
            // instead of sending the command.
            if (SydeFenAdd.getAlarmState(this.activity) == 1) {
                this.activity.alarmHandler.sendEmptyMessage(1);
                return;
            }
            if ((SydeFenAdd.getAlarmInfo(this.activity) != null) && (!SydeFenAdd.getAlarmInfo(this.activity).equals(""))) {
                this.activity.alarmHandler.sendEmptyMessage(1);
                return;
            }
            // The progress dialog is created on the first click and reused on later clicks.
            if (SydeFenAdd.getProgressDialog(this.activity) == null) {
                SydeFenAdd.setProgressDialog(this.activity, new ProgressDialog(this.activity));
                SydeFenAdd.getProgressDialog(this.activity).setTitle(R.string.alarmclosing);
                SydeFenAdd.getProgressDialog(this.activity).setCancelable(false);
            }
            SydeFenAdd.getProgressDialog(this.activity).show();
            SydeFenAdd.sendAlarmCommand(this.activity, 2);
        }
    }
}
