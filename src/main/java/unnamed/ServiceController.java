package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The controller of the device connections. Requests run one at a time on its own thread.
 */
public class ServiceController {
    /** Bring the devices up to date with the saved store (after a login or a network change). */
    public static final int REQUEST_REFRESH = 1;

    /** The LAN search for cameras: under way, and the names of the cameras that answered. */
    public static volatile boolean wlanSearching;
    public static volatile int wlanDeviceCount;
    public static volatile String[] wlanDeviceNames = new String[16];

    private static Handler worker;

    public static synchronized void start(Context context) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("ServiceController");
            thread.start();
            worker = new Handler(thread.getLooper(), ServiceController::handleRequest);
        }
    }

    public static synchronized void sendRequest(SessionInfo session, int request) {
        if (worker != null) {
            worker.obtainMessage(request, session).sendToTarget();
        }
    }

    public static void onNetworkChanged() {
        sendRequest(null, REQUEST_REFRESH);
    }

    private static boolean handleRequest(Message msg) {
        if (msg.what == REQUEST_REFRESH) {
            DeviceManager.getInstance().refresh();
        }
        return true;
    }
}
