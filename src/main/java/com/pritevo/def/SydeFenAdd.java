/*
 * Edits one device record and, in account mode, keeps the account server in step. submitDevice
 * reads the form and either saves it at once or sends an add or edit request. For an add, a thread
 * polls requestFinished and then passes requestSucceeded to onComplete, which saves or rolls back
 * and finishes the screen. uiHandler receives numbered status messages (-1, 0, 2, 10, 11, 12, 20,
 * 22) along the way. Deleting and closing an alarm go to the same server, with the account
 * credentials built by body.
 */
package com.pritevo.def;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.anycam.techahd.R;

import unnamed.AlarmCloseClickListener;
import unnamed.AppConfig2;
import unnamed.BlockKeyListener;
import unnamed.ChannelConfig;
import unnamed.DeleteCancelListener;
import unnamed.DeleteDeviceConfirmListener;
import unnamed.Device;
import unnamed.DeviceManager;
import unnamed.AddDeviceResponseListener;
import unnamed.EditDeviceResponseListener;
import unnamed.HttpRequest;
import unnamed.ResponseListener;
import unnamed.ResultCallback;
import unnamed.SaveDeviceClickListener;
import unnamed.ShowDialogClickListener;
import unnamed.StreamManager;
import unnamed.SydeFenAddHandler;

/**
 * Adds, edits and deletes a device. Extras: "uid" (the device), "gengxin" (true: edit a saved
 * device). In account mode each change goes to the account server first.
 */
public class SydeFenAdd extends Activity implements ResultCallback {
    public DeviceManager deviceStore;
    public Handler uiHandler;
    public Handler alarmHandler;
    /**
     * Volatile because a polling thread reads these while others write them. The add path waits on
     * requestFinished, then hands requestSucceeded to onComplete.
     */
    public volatile boolean requestSucceeded;
    public volatile boolean requestFinished;
    /** The device's id on the account server. */
    public String serverDevId = "";
    /**
     * The uid being edited. submitDevice replaces it with the typed uid, which onComplete then
     * stores.
     */
    public String currentDevice;

    /**
     * 1 when opened with gengxin true (edit), 0 when adding.
     */
    private int editMode;
    /**
     * 1 while an alarm request waits for its reply, 0 after.
     */
    private volatile int alarmState;
    /**
     * Set once an alarm close succeeds; the alarm toast then shows it instead of the failure text.
     */
    private String alarmInfo;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_edit);
        deviceStore = DeviceManager.getInstance();
        uiHandler = new SydeFenAddHandler(this);
        // Runs on the main looper, so the toast can follow messages posted from any thread. An
        // empty or missing alarmInfo falls back to alarm_modiffail.
        alarmHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Toast.makeText(SydeFenAdd.this, alarmInfo != null && !alarmInfo.equals("") ? alarmInfo
                        : getString(R.string.alarm_modiffail), Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        editMode = getIntent().getBooleanExtra("gengxin", false) ? 1 : 0;
        currentDevice = getIntent().getStringExtra("uid");
        EditText uidInput = (EditText) findViewById(R.id.set_uid);
        // A uid passed in fills the field and gets a BlockKeyListener; without one, the field
        // starts empty for a new device.
        if (currentDevice != null) {
            uidInput.setText(currentDevice);
            uidInput.setOnKeyListener(new BlockKeyListener(this));
        }
        Device device = currentDevice == null ? null : deviceStore.findDevice(currentDevice);
        if (device != null) {
            text(R.id.set_name, device.getName());
            text(R.id.set_user, device.getVideoUser());
            text(R.id.set_password, device.getVideoPassword());
            String area = device.getAreaInfo();
            // The server id is cut from the area info by dropping its first character and its last
            // two. For example, a six-character area gives characters 1 to 3. An area of three
            // characters or fewer leaves serverDevId empty.
            if (area != null && area.length() > 3) {
                serverDevId = area.substring(1, area.length() - 2);
            }
        }
        findViewById(R.id.btn_save).setOnClickListener(new SaveDeviceClickListener(this));
        findViewById(R.id.btn_alarm_close).setOnClickListener(new AlarmCloseClickListener(this));
        findViewById(R.id.btn_delete).setOnClickListener(new ShowDialogClickListener(this));
    }

    private void text(int id, String value) {
        ((EditText) findViewById(id)).setText(value);
    }

    private String input(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public static int getEditMode(SydeFenAdd activity) {
        return activity.editMode;
    }

    public static int getAlarmState(SydeFenAdd activity) {
        return activity.alarmState;
    }

    public static String getAlarmInfo(SydeFenAdd activity) {
        return activity.alarmInfo;
    }

    public static ProgressDialog getProgressDialog(SydeFenAdd activity) {
        return activity.progressDialog;
    }

    public static void setProgressDialog(SydeFenAdd activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }

    /** The devices the player is showing; they can't be changed meanwhile. */
    public static String[] getRunningDevices(SydeFenAdd activity) {
        // Ignores the activity and asks StreamManager.
        return StreamManager.getInstance().getPlayingDevices();
    }

    /** Saving: a save request is on its way, until its reply sets requestFinished. */
    public static void setSaving(SydeFenAdd activity, boolean saving) {
        // requestFinished is the inverse of saving, so setSaving(true) must come before an add
        // request, or the waiting thread ends at once.
        activity.requestFinished = !saving;
    }

    /** The account's credentials and the fields of a device request, encoded. */
    private String body(String... pairs) {
        StringBuilder body = new StringBuilder("{\"ue\":\"").append(HttpRequest.encode(ChannelConfig.userName))
                .append("\",\"up\":\"").append(HttpRequest.encode(ChannelConfig.userPassword)).append('"');
        // Keys go in as given and only values are encoded. Pairs alternate key and value, and an
        // odd count reads past the array's end. For example, body("devid", "7") gives the ue and
        // up fields followed by "devid":"7".
        for (int i = 0; i < pairs.length; i += 2) {
            body.append(",\"").append(pairs[i]).append("\":\"").append(HttpRequest.encode(pairs[i + 1])).append('"');
        }
        return body.append('}').toString();
    }

    /** Asks the device's alarm on the account server to change (2: close it). */
    public static void sendAlarmCommand(final SydeFenAdd activity, int command) {
        // Marks the request as pending; the reply resets it to 0.
        activity.alarmState = 1;
        new HttpRequest(new ResponseListener() {
            @Override
            public void onResult(String result) {
                activity.alarmState = 0;
                // progressDialog must have been set through setProgressDialog before the reply
                // arrives, since it is dismissed here.
                activity.progressDialog.dismiss();
                String[] values = HttpRequest.parseValues(result, new String[] { "re" });
                // Code 1 is success; any other code gives com_err.
                if ("1".equals(values[0])) {
                    // a closed alarm: later clicks show this instead of asking again
                    activity.alarmInfo = activity.getString(R.string.alarm_closed);
                }
                Toast.makeText(activity, "1".equals(values[0]) ? R.string.alarm_closed : R.string.com_err,
                        Toast.LENGTH_SHORT).show();
            }
        }, AppConfig2.serverHost, "/alarm.php",
                activity.body("devid", activity.serverDevId, "cmd", "" + command)).execute();
    }

    /** Saves the form: on the account server first in account mode, else on the phone only. */
    public static void submitDevice(final SydeFenAdd activity) {
        String uid = activity.input(R.id.set_uid);
        // An empty uid is reported as uiHandler message -1 with its text, and ends as a failure.
        if (uid.length() == 0) {
            activity.uiHandler.obtainMessage(-1, activity.getString(R.string.uid_empty)).sendToTarget();
            activity.onComplete(false);
            return;
        }
        activity.currentDevice = uid;
        String name = activity.input(R.id.set_name);
        String user = activity.input(R.id.set_user);
        String password = activity.input(R.id.set_password);
        // Without account mode, the record is stored and saved at once. Message 2 follows an add
        // and 22 an edit, and onComplete(true) closes the screen.
        if (!ChannelConfig.accountMode) {
            activity.store(uid, name, user, password);
            activity.deviceStore.saveDevice(uid);
            activity.uiHandler.sendEmptyMessage(activity.editMode == 0 ? 2 : 22);
            activity.onComplete(true);
            return;
        }
        String body = activity.body("devid", activity.serverDevId, "uid", uid, "name", name, "user", user, "pwd", password);
        if (activity.editMode == 0) {
            // A new device is written into the store's list before the server answers; a failure
            // then makes onComplete(false) call refresh on the store.
            activity.store(uid, name, user, password);
            activity.uiHandler.sendEmptyMessage(0);
            new HttpRequest(new AddDeviceResponseListener(activity, uid), AppConfig2.serverHost, "/adddev.php", body).execute();
            new Thread("add device " + uid) {
                @Override
                public void run() {
                    // Polls every 50 ms until requestFinished is set; an interrupt ends the thread
                    // without calling onComplete.
                    while (!activity.requestFinished) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    // onComplete touches views, so it runs on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.onComplete(activity.requestSucceeded);
                        }
                    });
                }
            }.start();
        } else {
            // An edit is not stored here. When onComplete(true) follows, it writes and saves the
            // form in account mode.
            activity.uiHandler.sendEmptyMessage(20);
            new HttpRequest(new EditDeviceResponseListener(activity, activity, uid), AppConfig2.serverHost,
                    "/editdev.php", body).execute();
        }
    }

    /** Writes the form into the device's record in the store's list. */
    private void store(String uid, String name, String user, String password) {
        Device device = deviceStore.findDevice(uid);
        if (device == null) {
            // A uid not yet in the store gets a new record from createDeviceByDevPhone.
            device = deviceStore.createDeviceByDevPhone(uid);
        }
        device.setName(name);
        device.setVideoUser(user);
        device.setVideoPassword(password);
    }

    /** After a save: a saved device returns to the list; a refused new one leaves the list. */
    @Override
    public void onComplete(boolean ok) {
        if (ok) {
            // Only an account-mode edit still needs storing here; the other successful paths
            // stored the form before.
            if (editMode == 1 && ChannelConfig.accountMode) {
                store(currentDevice, input(R.id.set_name), input(R.id.set_user), input(R.id.set_password));
                deviceStore.saveDevice(currentDevice);
            }
            finish();
        } else {
            // An account-mode add wrote its record before the answer came; after any failed add,
            // the store is refreshed.
            if (editMode == 0) {
                deviceStore.refresh();
            }
            // The uid field is made editable again for another try.
            findViewById(R.id.set_uid).setEnabled(true);
            findViewById(R.id.set_uid).setFocusableInTouchMode(true);
        }
    }

    /** Deletes the device on the account server (on a background thread) and from the store's list. */
    public static boolean deleteFromServer(SydeFenAdd activity, String deviceId) {
        // post() blocks until the server answers, so this must run off the UI thread; message 10
        // goes out first.
        activity.uiHandler.sendEmptyMessage(10);
        String result = new HttpRequest(null, AppConfig2.serverHost, "/deldev.php",
                activity.body("devid", activity.serverDevId)).post();
        String[] values = HttpRequest.parseValues(result, new String[] { "re" });
        // Code 1 removes the device locally and sends message 12. Codes 4 and 3, and any other
        // code, send message 11 with dev_not_exist, par_err or com_err.
        if ("1".equals(values[0])) {
            activity.deviceStore.removeDevice(deviceId);
            activity.uiHandler.sendEmptyMessage(12);
            return true;
        }
        int error = "4".equals(values[0]) ? R.string.dev_not_exist
                : "3".equals(values[0]) ? R.string.par_err : R.string.com_err;
        activity.uiHandler.obtainMessage(11, activity.getString(error)).sendToTarget();
        return false;
    }

    public static void onDeviceDeleted(SydeFenAdd activity) {
        activity.finish();
    }

    public Dialog buildDialog(Context context) {
        // OK goes to DeleteDeviceConfirmListener and cancel to DeleteCancelListener.
        return new AlertDialog.Builder(context).setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.IDS_Btn_OK, new DeleteDeviceConfirmListener(this))
                .setNegativeButton(R.string.IDS_Btn_Quit, new DeleteCancelListener(this)).create();
    }
}
