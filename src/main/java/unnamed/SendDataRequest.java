/*
 * Carries one send: the manager, the target device handle, the bytes and the useKey flag, read
 * back by the getters.
 */
package unnamed;

/** EyeNetManager's request to send data to a session's device (18). */
class SendDataRequest {
    final EyeNetManager manager;
    private final DeviceHandle deviceHandle;
    private final byte[] data;
    private final boolean useKey;

    SendDataRequest(EyeNetManager manager, DeviceHandle deviceHandle, byte[] data, boolean useKey) {
        this.manager = manager;
        this.deviceHandle = deviceHandle;
        this.data = data;
        this.useKey = useKey;
    }

    /**
     * Returns the array itself, not a copy.
     */
    byte[] getData() {
        return data;
    }

    /**
     * Cast on each call, so a handle that is not a CameraInfo throws ClassCastException here.
     */
    CameraInfo getCameraInfo() {
        return (CameraInfo) deviceHandle;
    }

    boolean useKey() {
        return useKey;
    }
}
