package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The audio frame queue between the receive thread and the play thread.
 */
public class AudioCallback {
    private final ConcurrentLinkedQueue<FrameData> frames = new ConcurrentLinkedQueue<FrameData>();

    public void onAudioData(byte[] data) {
        // The queue has no bound, so every frame is kept until it is taken or released.
        frames.add(new FrameData(data));
    }

    /** The oldest queued frame, or null at once when none is queued. */
    public FrameData takeFrame() {
        return frames.poll();
    }

    public void release() {
        // Frames added after this call stay queued.
        frames.clear();
    }
}
