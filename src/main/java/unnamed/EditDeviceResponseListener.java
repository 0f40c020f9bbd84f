/*
 * Handles the server reply to an edit-device request. A "re" of "1" writes the owner's server id
 * into the device's area info, creating the device by phone if it is missing, saves it and posts
 * message 22. Any other result posts message 21 with an error string. Both branches set
 * requestSucceeded, pass it to the callback when one was given, and finally set requestFinished.
 */
package unnamed;

import android.os.Message;

import com.anycam.techahd.R;
import com.pritevo.def.SydeFenAdd;

public class EditDeviceResponseListener implements ResponseListener {

	final SydeFenAdd owner;
	private final ResultCallback callback;
	private final String deviceId;

	public EditDeviceResponseListener(SydeFenAdd owner, ResultCallback callback, String deviceId) {
		this.owner = owner;
		this.callback = callback;
		this.deviceId = deviceId;
	}

	@Override
	public void onResult(String response) {
		String[] results = HttpRequest.parseValues(response, new String[] { "re" });
		if ((results[0] != null) && (results[0].equals("1"))) {
			// Unlike the add reply, the id here comes from the owner's serverDevId, not from the
			// response; "abc" is stored as "|abc||".
			String areaInfo = "|" + this.owner.serverDevId + "||";
			Device tmpDev = this.owner.deviceStore.findDevice(this.deviceId);
			if (tmpDev == null) {
				tmpDev = this.owner.deviceStore.createDeviceByDevPhone(this.deviceId);
			}
			tmpDev.setAreaInfo(areaInfo);
			this.owner.deviceStore.saveDevice(this.deviceId);
			this.owner.uiHandler.sendEmptyMessage(22);
			this.owner.requestSucceeded = true;
			if (this.callback != null)
				this.callback.onComplete(this.owner.requestSucceeded);
		} else {
			// A null or unlisted code keeps the edit-failure text.
			String errMsg = this.owner.getResources().getString(R.string.edit_dev_fail);
			if (results[0] != null) {
				if (results[0].equals("-1")) {
					errMsg = this.owner.getResources().getString(R.string.com_err);
				} else if (results[0].equals("2")) {
					errMsg = this.owner.getResources().getString(R.string.edit_dev_fail);
				} else if (results[0].equals("3")) {
					errMsg = this.owner.getResources().getString(R.string.par_err);
				} else if (results[0].equals("4")) {
					errMsg = this.owner.getResources().getString(R.string.dev_not_exist);
				}
			}
			Message m = this.owner.uiHandler.obtainMessage(21, errMsg);
			this.owner.uiHandler.sendMessage(m);
			this.owner.requestSucceeded = false;
			if (this.callback != null)
				this.callback.onComplete(this.owner.requestSucceeded);
		}

		this.owner.requestFinished = true;
	}

}
