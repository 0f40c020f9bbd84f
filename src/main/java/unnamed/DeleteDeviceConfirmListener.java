/*
 * Confirm-button listener that deletes the activity's current device. In account mode it runs the
 * server delete on a background thread. Otherwise it removes the device from the local
 * DeviceManager, commits, shows a toast and notifies the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.SydeFenAdd;

public class DeleteDeviceConfirmListener implements DialogInterface.OnClickListener {
    final SydeFenAdd activity;

    public DeleteDeviceConfirmListener(SydeFenAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        if (ChannelConfig.accountMode) {
            new DeleteDeviceThread(this, "Delete Dev " + this.activity.currentDevice).start();
        } else {
            DeviceManager mgr = DeviceManager.getInstance();
            assert mgr.isOpen();
            mgr.removeDevice(this.activity.currentDevice);
            mgr.commit();
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this.activity, this.activity.getResources().getText(R.string.deletesuccess), 0).show();
            SydeFenAdd.onDeviceDeleted(this.activity);
        }
    }
}
