/*
 * Bundles the manager, device handle, device, handler and receive buffer for one session opening.
 * All five are set once in the constructor and read back through getters.
 */
package unnamed;

import android.os.Handler;

/** EyeNetManager's request to open a session (17). */
class SessionRequest {
    final EyeNetManager manager;
    private final DeviceHandle deviceHandle;
    private final Device device;
    private final Handler handler;
    private final ReceiveBuffer receiveBuffer;

    SessionRequest(EyeNetManager manager, DeviceHandle deviceHandle, Device device, Handler handler,
            ReceiveBuffer receiveBuffer) {
        this.manager = manager;
        this.deviceHandle = deviceHandle;
        this.device = device;
        this.handler = handler;
        this.receiveBuffer = receiveBuffer;
    }

    /**
     * The cast throws ClassCastException unless the handle given to the constructor is a
     * CameraInfo.
     */
    CameraInfo getCameraInfo() {
        return (CameraInfo) deviceHandle;
    }

    Device getDevice() {
        return device;
    }

    Handler getHandler() {
        return handler;
    }

    ReceiveBuffer getReceiveBuffer() {
        return receiveBuffer;
    }
}
