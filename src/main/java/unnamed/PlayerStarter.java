/*
 * Runs on the thread that startStream or startPlayback starts. It puts new frame and audio queues
 * on the session and looks up the camera's device record. Then it starts either record playback or
 * a live stream on the StreamClient, passing both queues, and the session's playbackMode decides
 * which.
 */
package unnamed;

public class PlayerStarter implements Runnable {
    final MediaStreamPlayer session;

    public PlayerStarter(final MediaStreamPlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.engine != null) {
            // These new queues replace any earlier ones; destroyDecoder releases them when
            // decoding ends.
            session.frameQueue = new FrameCallback();
            session.frameReader = new AudioCallback();
            final DeviceManager deviceManager = DeviceManager.getInstance();
            deviceManager.refresh();
            final Device device = deviceManager.findDevice(session.camera.getId());
            if (session.playbackMode) {
                session.engine.startRecordPlayback(device, session.uid, session.camera.getChannel(), device.getVideoPassword(), session.recordFile, session.recordIndexes, session.frameQueue, session.frameReader);
            }
            else {
                session.engine.startLive(device, session.uid, session.camera.getChannel(), device.getVideoPassword(), session.frameQueue, session.frameReader);
            }
        }
    }
}
