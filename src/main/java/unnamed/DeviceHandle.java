package unnamed;

/** What callers hold a device session by (a CameraInfo). */
public interface DeviceHandle {
}
