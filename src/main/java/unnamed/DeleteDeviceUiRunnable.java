/*
 * Runs on the UI thread after a successful server delete: it commits the activity's device store
 * and then tells the activity the device is gone.
 */
package unnamed;

import com.pritevo.def.SydeFenAdd;

class DeleteDeviceUiRunnable implements Runnable {
    final DeleteDeviceThread thread;

    DeleteDeviceUiRunnable(DeleteDeviceThread th) {
        this.thread = th;
    }

    @Override
    public void run() {
        this.thread.owner.activity.deviceStore.commit();
        SydeFenAdd.onDeviceDeleted(this.thread.owner.activity);
    }
}
