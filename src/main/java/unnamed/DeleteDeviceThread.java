/*
 * Background thread that asks the server to delete the current device and, only when that returns
 * true, posts the local cleanup to the UI thread.
 */
package unnamed;

import com.pritevo.def.SydeFenAdd;

class DeleteDeviceThread extends Thread {
	final DeleteDeviceConfirmListener owner;

	DeleteDeviceThread(DeleteDeviceConfirmListener owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void run() {
		if (SydeFenAdd.deleteFromServer(this.owner.activity, this.owner.activity.currentDevice))
			this.owner.activity.runOnUiThread(new DeleteDeviceUiRunnable(this));
	}
}
