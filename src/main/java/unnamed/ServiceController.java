package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sydefen.comm.SydeFenPack;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The controller of the device connections. Requests run one at a time on its own thread.
 */
public class ServiceController {
    /** Bring the devices up to date with the saved store (after a login or a network change). */
    public static final int REQUEST_REFRESH = 1;
    /** Look for a direct way (a hole) to a device (obj): the LAN search. */
    static final int REQUEST_HOLE = 2;

    /** The LAN search for cameras: under way, and the names of the cameras that answered. */
    public static volatile boolean wlanSearching;
    public static volatile int wlanDeviceCount;
    /**
     * Fixed at 16, so a round lists at most 16 answering cameras.
     */
    public static volatile String[] wlanDeviceNames = new String[16];

    private static Handler worker;

    public static synchronized void start(Context context) {
        // Only the first start() creates the thread. Later calls do nothing, and the thread is
        // never quit here.
        if (worker == null) {
            HandlerThread thread = new HandlerThread("ServiceController");
            thread.start();
            worker = new Handler(thread.getLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return handleRequest(msg);
                }
            });
        }
    }

    public static synchronized void sendRequest(SessionInfo session, int request) {
        // Requests sent before start() are silently dropped.
        if (worker != null) {
            worker.obtainMessage(request, session).sendToTarget();
        }
    }

    public static void onNetworkChanged() {
        // No session is sent; the refresh branch never reads msg.obj.
        sendRequest(null, REQUEST_REFRESH);
    }

    private static boolean handleRequest(Message msg) {
        if (msg.what == REQUEST_REFRESH) {
            DeviceManager.getInstance().refresh();
        } else if (msg.what == REQUEST_HOLE) {
            Device device = (Device) msg.obj;
            SydeFenPack hole = searchWlan(device.getDeviceId());
            if (hole != null) {
                EyeNetManager.getInstance().onHoleSuccess(device, hole);
            }
        }
        // Returning true for every message means none falls through to the Handler's own
        // handleMessage.
        return true;
    }

    /** Marks the device online (1) or offline (0). */
    public static void updateOnlineState(Device device, int state) {
        // Only the field is set; no one is notified here.
        device.onlineState = state;
    }

    /** Looks for a direct way to the device; when one is found, its sessions move to it. */
    public static synchronized void requestHole(Device device) {
        if (worker != null) {
            worker.obtainMessage(REQUEST_HOLE, device).sendToTarget();
        }
    }

    /**
     * One round of the LAN search for a device: the probe goes to the multicast and broadcast
     * addresses; the cameras that answer within 1.5 s are listed in wlanDeviceNames. Returns the
     * direct way to the device, or null.
     */
    static SydeFenPack searchWlan(String name) {
        SydeFenPack found = null;
        // The count resets each round. Names from an earlier round stay in the array past the new
        // count.
        wlanDeviceCount = 0;
        wlanSearching = true;
        byte[] probe = SydeFenPack.buildProbe(name);
        byte[] buffer = new byte[1024];
        try (DatagramSocket socket = new DatagramSocket()) {
            // The wait applies per answer: each answer restarts the 1.5 s timeout, and the timeout
            // ends the round through the catch below.
            socket.setSoTimeout(1500);
            for (String address : new String[] { AppConfig2.wlanMulticastAddress, AppConfig2.wlanBroadcastAddress }) {
                socket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName(address),
                        AppConfig2.wlanSearchPort));
            }
            // The round also ends once 16 names are listed, even if more cameras answer.
            while (wlanDeviceCount < wlanDeviceNames.length) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                socket.receive(answer);
                byte[] value = SydeFenPack.datagramValue(Arrays.copyOf(buffer, answer.getLength()), (short) 0xA008);
                // Datagrams without a 0xA008 value, or with one under 34 bytes, are skipped
                // without counting.
                if (value == null || value.length < 34) {
                    continue;
                }
                WlanPacket wlan = WlanPacket.parse(value, 0);
                // This uses the default charset. trim() drops spaces and NUL padding at both ends.
                String deviceName = new String(wlan.payload).trim();
                wlanDeviceNames[wlanDeviceCount++] = deviceName;
                // Reading continues after a match, so the list is complete and the last matching
                // answer wins.
                if (deviceName.equals(name)) {
                    found = new SydeFenPack(answer.getAddress().getHostAddress(), wlan.port);
                }
            }
        } catch (IOException e) {
            // the round is over (no more answers), or the probe could not go out
        } finally {
            // This is cleared on every path, timeout included.
            wlanSearching = false;
        }
        return found;
    }
}
