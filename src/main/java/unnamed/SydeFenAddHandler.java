/*
 * UI-thread handler for the device screen that turns message codes into progress dialogs, alerts
 * and toasts. Codes come in groups for adding (0-2), deleting (10-12) and editing (20-22). The
 * first code of each group shows a wait dialog, the second dismisses it and shows msg.obj as an
 * alert, and the third dismisses it and toasts success. Code -1 toasts msg.obj, and any other code
 * is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.SydeFenAdd;

public class SydeFenAddHandler extends Handler {
    final SydeFenAdd activity;

    public SydeFenAddHandler(SydeFenAdd activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                // Codes -1, 1, 11 and 21 cast msg.obj to String, so senders must attach the text,
                // as the response listeners do with obtainMessage.
                Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // The add reply listener later sends 1 or 2, and either one dismisses this wait
                // dialog.
                ProgressDialogs.show(this.activity, this.activity.getResources().getString(R.string.wait), this.activity.getResources().getString(R.string.add_dev_ing), false, false, null, true);
                break;
            case 1:
                ProgressDialogs.dismiss();
                AlertDialogs.show(this.activity, "", (String) msg.obj, false, this.activity.getResources().getString(R.string.IDS_Sure));
                break;
            case 2:
                ProgressDialogs.dismiss();
                Toast.makeText(this.activity, R.string.add_dev_succ, Toast.LENGTH_SHORT).show();
                break;
            case 10:
                ProgressDialogs.show(this.activity, this.activity.getResources().getString(R.string.wait), this.activity.getResources().getString(R.string.dele_dev_ing), false, false, null, true);
                break;
            case 11:
                ProgressDialogs.dismiss();
                AlertDialogs.show(this.activity, "", (String) msg.obj, false, this.activity.getResources().getString(R.string.IDS_Sure));
                break;
            case 12:
                ProgressDialogs.dismiss();
                Toast.makeText(this.activity, R.string.deletesuccess, Toast.LENGTH_SHORT).show();
                break;
            case 20:
                ProgressDialogs.show(this.activity, this.activity.getResources().getString(R.string.wait), this.activity.getResources().getString(R.string.edit_dev_ing), false, false, null, true);
                break;
            case 21:
                ProgressDialogs.dismiss();
                AlertDialogs.show(this.activity, "", (String) msg.obj, false, this.activity.getResources().getString(R.string.IDS_Sure));
                break;
            case 22:
                ProgressDialogs.dismiss();
                // The last case has no break; nothing follows it, so control simply leaves the
                // switch.
                Toast.makeText(this.activity, R.string.edit_dev_succ, Toast.LENGTH_SHORT).show();
        }
    }
}
