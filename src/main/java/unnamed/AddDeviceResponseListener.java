/*
 * Handles the server reply to an add-device request by parsing the "re" and "devid" fields. On a
 * "1" result it stores the returned id in the local device's area info, saves the device and posts
 * message 2 to the owner's UI handler. Any other result picks an error string and posts message 1
 * with it. Both branches set the owner's requestSucceeded before requestFinished, so code that
 * waits on requestFinished sees the outcome already in place.
 */
package unnamed;

import android.os.Message;

import com.anycam.techahd.R;
import com.pritevo.def.SydeFenAdd;

public class AddDeviceResponseListener implements ResponseListener {
    final SydeFenAdd owner;
    private final String deviceId;

    public AddDeviceResponseListener(SydeFenAdd owner, String deviceId) {
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public void onResult(String response) {
        String[] results = HttpRequest.parseValues(response, new String[]{"re", "devid"});
        String devId = "";
        if ((results[0] != null) && (results[0].equals("1"))) {
            devId = results[1];
            // Area info takes the form "|id||", so a returned id of 123 is stored as "|123||".
            String areaInfo = "|" + devId + "||";
            // The lookup uses the id given at construction, not the server id, and its result is
            // used without a null check, so the device must already be in the store.
            Device tmpDev = this.owner.deviceStore.findDevice(this.deviceId);
            tmpDev.setAreaInfo(areaInfo);
            this.owner.deviceStore.saveDevice(this.deviceId);
            this.owner.uiHandler.sendEmptyMessage(2);
            this.owner.requestSucceeded = true;
        } else {
            // This is the default message: a null code, or any code other than -1, 3 or 4, keeps
            // the add-failure text, and code 2 sets that same text.
            String errMsg = this.owner.getResources().getString(R.string.add_dev_fail);
            if (results[0] != null) {
                if (results[0].equals("-1")) {
                    errMsg = this.owner.getResources().getString(R.string.com_err);
                } else if (results[0].equals("2")) {
                    errMsg = this.owner.getResources().getString(R.string.add_dev_fail);
                } else if (results[0].equals("3")) {
                    errMsg = this.owner.getResources().getString(R.string.par_err);
                } else if (results[0].equals("4")) {
                    errMsg = this.owner.getResources().getString(R.string.dev_not_exist);
                }
            }
            Message m = this.owner.uiHandler.obtainMessage(1, errMsg);
            this.owner.uiHandler.sendMessage(m);
            this.owner.requestSucceeded = false;
        }
        this.owner.requestFinished = true;
    }
}
