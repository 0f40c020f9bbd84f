package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import cn.obvotia.IOTCPotocal;

import com.gooclinet.adapter.EyeFrameData;
import com.tutk.IOTC.StandInCamera;
import com.tutk.sample.AVAPI.RecordFile2;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/** StreamManager with the stand-in camera behind the P2P library. */
@RunWith(RobolectricTestRunner.class)
public class StreamManagerTest {
    /**
     * The counter gives each test its own UID and device id, since the singleton manager and the
     * saved devices outlive a single test.
     */
    private static int count;
    private final StreamManager manager = StreamManager.getInstance();
    private final Listener listener = new Listener();
    private CameraInfo camera;
    private StandInCamera device;
    private String uid;

    /**
     * Records each callback as a string in order, along with each frame's raw data, for the tests
     * to inspect.
     */
    static class Listener implements PlayerListener {
        final List<String> events = new CopyOnWriteArrayList<>();
        final List<byte[]> frames = new CopyOnWriteArrayList<>();

        public void onDecodeStart() { events.add("decodeStart"); }
        public void onStreamReady() { events.add("ready"); }
        public void onClientError() { events.add("clientError"); }
        public void onAudioStart() { events.add("audioStart"); }
        public void onErrorCode(int code) { events.add("error " + code); }
        public void onAudioStop() { events.add("audioStop"); }

        public void onFrame(Bitmap bitmap, EyeFrameData frame) {
            events.add("frame " + bitmap.getWidth() + "x" + bitmap.getHeight());
            frames.add(frame.getData());
            // the stand-in draws live pictures changing along x, recordings along y
            if (spread(bitmap, 1, 0) > 40 && spread(bitmap, 0, 1) < 20) {
                events.add("live picture");
            }
        }

        /**
         * Returns the range of red over the first 32 pixels along one axis; the bitmap must be at
         * least 32 pixels that way, which 64x48 and 96x64 both are.
         */
        private static int spread(Bitmap bitmap, int dx, int dy) {
            int min = 255, max = 0;
            for (int i = 0; i < 32; i++) {
                int red = Color.red(bitmap.getPixel(i * dx, i * dy));
                min = Math.min(min, red);
                max = Math.max(max, red);
            }
            return max - min;
        }
    }

    @Before
    public void setUp() {
        DeviceManager.getInstance().load(RuntimeEnvironment.getApplication());
        uid = "UID" + ++count;
        camera = new CameraInfo("dev" + count, 0, false);
        Device saved = DeviceManager.getInstance().createDeviceByDevPhone(camera.getId());
        saved.setVideoPassword("secret");
        DeviceManager.getInstance().saveDevice(camera.getId());
    }

    @After
    public void tearDown() {
        // Detaches the default listener so a stream it kept open does not outlive the test.
        manager.removeListener(camera, listener);
    }

    private void play(int channels) {
        device = new StandInCamera(uid, "secret", 64, 48, channels);
        manager.playStream(camera, listener, uid, 1, null, null);
        // Two frames show the stream is flowing rather than a single frame that happened to
        // arrive.
        await(() -> listener.frames.size() >= 2);
    }

    private static void await(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 s; idling the main looper on each pass runs the callbacks
        // posted there.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test rather than being swallowed.
            throw new AssertionError(e);
        }
    }

    private JSONObject saved() throws Exception {
        // The device's saved state is a JSON string in the "devices" preferences, keyed by the
        // camera id; if it is missing, "{}" is used.
        return new JSONObject(RuntimeEnvironment.getApplication().getSharedPreferences("devices", 0)
                .getString(camera.getId(), "{}"));
    }

    @Test
    public void liveViewIsSharedAndStopsWithItsLastListener() throws Exception {
        play(2);
        int start = listener.events.indexOf("decodeStart");
        // Decoding must start before the first 64x48 frame is delivered.
        assertTrue(start >= 0 && start < listener.events.indexOf("frame 64x48"));
        assertTrue(listener.events.contains("ready"));
        assertEquals(2, saved().getInt("controlCode"));

        Listener second = new Listener();
        manager.playStream(camera, second, uid, 1, null, null);
        await(() -> second.frames.size() >= 1);
        assertEquals(1, device.ioctrls.stream().filter(t -> t == 511).count());

        manager.removeListener(camera, second);
        assertFalse(device.ioctrls.contains(767));
        manager.removeListener(camera, listener);
        // Command 767 goes out only after the last listener leaves, and audio cannot start once
        // the stream has stopped.
        assertTrue(device.ioctrls.contains(767));
        assertFalse(manager.startAudio(camera, true));
    }

    @Test
    public void cameraAudioIsDecodedToTheAudioTrack() throws Exception {
        play(1);
        List<byte[]> written = new CopyOnWriteArrayList<>();
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> written.add(data);
        ShadowAudioTrack.addAudioDataListener(audio);
        try {
            assertTrue(manager.startAudio(camera, true));
            await(() -> written.size() >= 2);
            // the camera's 1 kHz tone of amplitude 8000, as 16-bit PCM
            int peak = 0;
            byte[] pcm = written.get(1);
            for (int i = 0; i + 1 < pcm.length; i += 2) {
                // Rebuilds each little-endian 16-bit sample: the low byte is masked, the high byte
                // shifted, and the cast to short restores the sign.
                peak = Math.max(peak, Math.abs((short) (pcm[i] & 0xFF | pcm[i + 1] << 8)));
            }
            // The second buffer is used, and an amplitude of 8000 should peak between 7000 and
            // 8500.
            assertTrue("peak " + peak, peak > 7000 && peak < 8500);

            assertFalse(manager.startAudio(camera, false));
            // The first wait lets writes already under way finish; the count must not grow during
            // the second.
            sleep(700);
            int stopped = written.size();
            sleep(700);
            assertEquals(stopped, written.size());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(audio);
        }
    }

    @Test
    public void microphoneAudioIsSentToTheCameraAsG711() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // Each sample is 1000, written little-endian: the low byte is 1000 truncated
                    // to a byte, the high byte 1000 >> 8, which is 3.
                    data[i] = (byte) 1000;
                    data[i + 1] = (byte) (1000 >> 8);
                }
                // The 40 ms delay paces reads like a real microphone instead of flooding the
                // sender.
                sleep(40);
                return size;
            }
        });
        play(1);
        assertTrue(manager.startTalk(camera, true));
        await(() -> device.talkAudio.size() >= 640);
        assertEquals(144, device.talkCodec);
        for (byte b : device.talkAudio.toByteArray()) {
            assertEquals((byte) 0xFA, b); // A-law of 1000
        }

        assertFalse(manager.startTalk(camera, false));
        // Stopping talk sends command 849, and after a 200 ms settle no more talk audio arrives in
        // the next 300 ms.
        assertTrue(device.ioctrls.contains(849));
        sleep(200);
        int stopped = device.talkAudio.size();
        sleep(300);
        assertEquals(stopped, device.talkAudio.size());
    }

    @Test
    public void recordingIsPlayedAndTheRefusedAuthorisationSaved() throws Exception {
        device = new StandInCamera(uid, "secret", 64, 48, 1);
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MAY, 6, 10, 20, 30);
        RecordFile2 recording = new RecordFile2();
        recording.stTimeDay = new IOTCPotocal.STimeDay(time);
        CameraInfo recorded = new CameraInfo(camera.getId(), 0, true);
        // Channel 2 with a recording plays that recording, not live video.
        manager.playStream(camera, listener, uid, 2, recording, null);
        await(() -> listener.frames.size() >= 2);

        time.add(Calendar.HOUR_OF_DAY, -8);
        assertArrayEquals(new IOTCPotocal.STimeDay(time).serialize(), device.playbackTime);
        assertTrue(listener.events.contains("frame 64x48"));
        assertFalse(device.ioctrls.contains(808));
        // the P2P authorisation server refuses: onReady, the device saved as refused
        await(() -> listener.events.contains("audioStop"));
        // After refusal the saved authState is -1.
        assertEquals(-1, saved().getInt("authState"));

        // a live view of the same channel is a stream of its own
        Listener live = new Listener();
        manager.playStream(camera, live, uid, 1, null, null);
        // Playback and live on one channel count as two playing streams, and 511 is sent a second
        // time.
        assertEquals(2, manager.getPlayingDevices().length);
        await(() -> device.ioctrls.stream().filter(t -> t == 511).count() == 2);
        await(() -> live.events.contains("live picture"));
        // Recorded pictures change along y, so only the live listener sees a live picture.
        assertFalse(listener.events.contains("live picture"));
        manager.removeListener(camera, live);
        manager.removeListener(recorded, listener);
    }

    @Test
    public void wrongPasswordOfflineCameraAndLostSessionEndInErrors() {
        new StandInCamera(uid, "other", 64, 48, 1);
        Listener wrongPassword = new Listener();
        manager.playStream(camera, wrongPassword, uid, 1, null, null);
        await(() -> wrongPassword.events.contains("audioStart")); // onWrongPassword
        manager.removeListener(camera, wrongPassword);

        CameraInfo offline = new CameraInfo(camera.getId(), 1, false);
        Listener offlineListener = new Listener();
        manager.playStream(offline, offlineListener, "UNKNOWN-UID", 1, null, null);
        await(() -> offlineListener.events.contains("error -90"));
        manager.removeListener(offline, offlineListener);

        uid += "b";
        play(1);
        device.closeSession();
        await(() -> listener.events.contains("clientError"));

        manager.removeListener(camera, listener);
        listener.events.clear();
        listener.frames.clear();
        uid += "c";
        play(1);
        device.freeChannels();
        await(() -> listener.events.contains("clientError"));
    }

    @Test
    public void lostFrameDropsPFramesUntilTheNextIFrameAndALargerPictureIsShown() {
        play(1);
        device.loseFrame();
        int mark = listener.frames.size();
        await(() -> device.ioctrls.contains(916) && listener.frames.stream().skip(mark)
                .anyMatch(f -> (f[4] & 31) == 7));
        assertFalse(device.sentBeforeKeyFrame.isEmpty());
        for (byte[] dropped : device.sentBeforeKeyFrame) {
            assertTrue(listener.frames.stream().noneMatch(f -> Arrays.equals(f, dropped)));
        }

        device.resize(96, 64);
        await(() -> listener.events.contains("frame 96x64"));
    }
}
