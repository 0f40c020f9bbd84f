/*
 * Dialog button listener whose onClick is empty, so pressing the button runs no configuration step
 * on the activity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.pritevo.def.DeviceConfigActivity;

public class ConfigCancelListener implements DialogInterface.OnClickListener {
    final DeviceConfigActivity activity;

    public ConfigCancelListener(DeviceConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
    }
}
