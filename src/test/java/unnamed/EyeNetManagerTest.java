package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pritevo.def.DeviceConfigTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import camera.StandInCamera;

import com.sydefen.comm.SydeFenPack;
import com.sydefen.comm.SydeFenPack.NetMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device socket sessions (EyeNetManager) with the stand-in camera on this machine. */
@RunWith(RobolectricTestRunner.class)
public class EyeNetManagerTest {
    /**
     * A copy-on-write list, so awaitMessage can scan it while the handler appends.
     */
    private final List<Message> messages = new CopyOnWriteArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a Message once handleMessage returns, so a copy is kept instead.
            messages.add(Message.obtain(msg));
        }
    };
    /**
     * The singleton survives across tests, so any setting changed on it has to be reset in
     * tearDown.
     */
    private final EyeNetManager manager = EyeNetManager.getInstance();
    private final ReceiveBuffer buffer = new ReceiveBuffer(1024);
    private final Device device = new Device("CAM1");
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = new StandInCamera("CAM1", "Home");
        AppConfig2.devicePort = camera.port();
        AppConfig2.wlanSearchPort = camera.lanPort();
        device.setName("Hall camera");
    }

    @After
    public void tearDown() {
        // Undoes setKeepForRecordPlay(1) from the playback test so the next test starts with it
        // off.
        manager.setKeepForRecordPlay(0);
        camera.close();
    }

    @Test
    public void aSessionConnectsReadsAndWrites() {
        CameraInfo info = open(false, 16);
        assertEquals(NetMode.FORWARDING_MODE, awaitMessage(257).obj);
        manager.postSendData(info, CommandPacketBuilder.buildHeartbeatPacket(1), true);
        await(() -> buffer.getWritePos() == 12, 10);
        byte[] search = CommandPacketBuilder.buildDeviceQueryPacket(2);
        manager.sendData(info, search, 0, search.length, true);
        await(() -> camera.received.size() == 2, 10);
        assertEquals(Arrays.asList(49, 433), camera.received);
        assertEquals(0, manager.getSocketState(info));
        assertEquals(NetMode.FORWARDING_MODE, manager.getNetMode(info));

        // connecting again replaces the session and closes its socket
        SocketSession first = manager.findSession(info);
        // Clearing matters because awaitMessage returns the first match, which would otherwise be
        // the earlier 257.
        messages.clear();
        manager.connectDevice(info, device, handler, buffer);
        awaitMessage(257);
        assertTrue(first != manager.findSession(info));
        assertFalse(first.getSocket().isConnected());
        manager.requestClose(info);
        // requestClose finishes asynchronously, so the test polls until the session is gone.
        await(() -> manager.findSession(info) == null, 10);
    }

    @Test
    public void anOfflineOrClosingDeviceReportsTheReason() {
        open(false, 16);
        camera.drop();
        // Cutting the camera's connections makes the manager post 256, and here its arg1 is 260.
        assertEquals(260, awaitMessage(256).arg1);

        camera.close();
        // The camera is fully closed so nothing listens on its port; the earlier 256 is cleared so
        // the new one is read.
        messages.clear();
        manager.connectDevice(new CameraInfo("dev", 2, false), device, handler, buffer);
        Message error = awaitMessage(256);
        assertEquals(257, error.arg1);
        assertEquals(NetMode.DEVICE_OFFLINE, error.obj);
        // An unreachable device is reported as 256 with arg1 257 and DEVICE_OFFLINE, and is also
        // marked offline on the Device.
        assertEquals(0, device.onlineState);
    }

    @Test
    public void aLostConnectionIsMadeAgain() {
        CameraInfo info = open(false, 17);
        camera.drop();
        // Opened with 17 instead of 16; after the drop the test waits for 259, then proves that a
        // new connection works.
        awaitMessage(259);
        manager.postSendData(info, CommandPacketBuilder.buildHeartbeatPacket(1), true);
        // No heartbeat was sent before the drop, so 12 buffered bytes can only come from the
        // reconnected socket.
        await(() -> buffer.getWritePos() == 12, 10);
    }

    @Test
    public void aPlaybackSessionIsKeptWhenReadAndWriteFail() {
        // With this set to 1 and a playback (recordPlay) session, a lost link is expected to leave
        // the session in place.
        manager.setKeepForRecordPlay(1);
        CameraInfo info = open(true, 16);
        camera.drop();
        awaitMessage(264);
        byte[] heartbeat = CommandPacketBuilder.buildHeartbeatPacket(1);
        manager.sendData(info, heartbeat, 0, heartbeat.length, true);
        // Runs every message the failed send posted, so the loop below sees all of them.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(manager.findSession(info));
        assertEquals(0, manager.getSocketState(info));
        for (Message message : messages) {
            assertTrue(message.what != 256);
        }
    }

    @Test
    public void aSessionMovesToTheHoleTheLanSearchFinds() {
        camera.onLan = true;
        CameraInfo info = open(false, 16);
        awaitMessage(259);
        assertEquals(NetMode.GUDP_HOLE_SUCC, manager.getNetMode(info));
        // The port learned from the LAN reply is stored as the device's peer port.
        assertEquals(camera.port(), device.getPeerPort());
        manager.postSendData(info, CommandPacketBuilder.buildHeartbeatPacket(1), true);
        await(() -> buffer.getWritePos() == 12, 10);

        // A later hole-success callback for this device is expected to leave the peer IP unset.
        manager.onHoleSuccess(device, new SydeFenPack("127.0.0.1", camera.port()));
        assertNull(device.getPeerIp());
    }

    private CameraInfo open(boolean recordPlay, int reconnect) {
        CameraInfo info = new CameraInfo("dev", 1, recordPlay);
        manager.connectDevice(info, device, handler, buffer);
        awaitMessage(257);
        // The reconnect value (16 or 17) chosen by each test is passed straight through; 0 is the
        // last argument in every test.
        manager.postReadEvent(info, reconnect, 0);
        return info;
    }

    private Message awaitMessage(int what) {
        await(() -> messages.stream().anyMatch(m -> m.what == what), 10);
        // Returns the earliest message with that what value, which is why the tests clear the list
        // before waiting again.
        return messages.stream().filter(m -> m.what == what).findFirst().get();
    }
}
