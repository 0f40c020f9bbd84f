package unnamed;

/** A camera channel that a device session is for; a recording's playback or live view. */
public class CameraInfo implements DeviceHandle {
    private final int channel;
    private final boolean recordPlay;

    public CameraInfo(int channel, boolean recordPlay) {
        this.channel = channel;
        this.recordPlay = recordPlay;
    }

    public int getChannel() {
        return channel;
    }

    public boolean isRecordPlay() {
        return recordPlay;
    }
}
