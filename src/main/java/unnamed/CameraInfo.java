package unnamed;

/**
 * A camera channel that views, streams and device sessions name: a saved device's id, its
 * channel, and whether it plays a recording or live view.
 */
public class CameraInfo implements DeviceHandle {
    private final String id;
    private final int channel;
    private final boolean recordPlay;

    /**
     * id must not be null, since matches calls equals on it.
     */
    public CameraInfo(String id, int channel, boolean recordPlay) {
        this.id = id;
        this.channel = channel;
        this.recordPlay = recordPlay;
    }

    public String getId() {
        return id;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isRecordPlay() {
        return recordPlay;
    }

    /** The same device and channel, both live view or both a recording. */
    public boolean matches(CameraInfo other) {
        // A null other never matches. A live view and a recording of the same channel do not match
        // either.
        return other != null && id.equals(other.id) && channel == other.channel
                && recordPlay == other.recordPlay;
    }
}
