package unnamed;

import com.gooclinet.adapter.EyeFrameData;

import java.util.LinkedList;

/**
 * The video frame queue: the receive thread puts frames in, the decode loop takes them out in
 * order.
 */
public class FrameCallback {
    private final LinkedList<EyeFrameData> frames = new LinkedList<EyeFrameData>();

    public synchronized void onFrame(EyeFrameData.FrameType type, byte[] data) {
        frames.add(new EyeFrameData(type, data));
        // Wakes a decode loop waiting in waitForFrame.
        notifyAll();
    }

    /** Waits up to half a second for a frame, so a stopped decode loop sees its flag again. */
    public synchronized void waitForFrame() {
        if (frames.isEmpty()) {
            try {
                // This is a single timed wait, not a loop, so the caller must handle a null from
                // takeFrame.
                wait(500);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the decode loop can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The oldest queued frame, or null. */
    public synchronized EyeFrameData takeFrame() {
        return frames.poll();
    }

    public synchronized void release() {
        frames.clear();
        // Wakes any waiter so it returns at once to a queue that is now empty.
        notifyAll();
    }
}
