package unnamed;

/**
 * A camera that views and streams name: a saved device's id and its channel.
 */
public class CameraInfo {
    private final String id;
    private final int channel;

    public CameraInfo(String id, int channel) {
        this.id = id;
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public int getChannel() {
        return channel;
    }

    /** The same device and channel. */
    public boolean matches(CameraInfo other) {
        return other != null && id.equals(other.id) && channel == other.channel;
    }
}
