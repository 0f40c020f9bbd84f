/*
 * Connects one session's socket off the manager's worker thread and reports to the session
 * handler: 257 with the net mode on success, or 256 with 257 in arg1 on failure. A success marks
 * the device online and stores the mode, and in forwarding mode requests a hole unless skipHole is
 * set. A failure clears the device's mode. Exceptions are swallowed, so nothing is reported when
 * one occurs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sydefen.comm.EyeSocket;
import com.sydefen.comm.SydeFenPack;

class SocketConnectThread extends Thread {
    final EyeNetManager manager;
    private final EyeSocket socket;
    private final Device deviceInfo;
    private final Handler handler;

    SocketConnectThread(EyeNetManager netMgr, final String name,
                        final EyeSocket socket, final Device deviceInfo,
                        final Handler connectHandler) {
        super(name);

        manager = netMgr;
        this.socket = socket;
        this.deviceInfo = deviceInfo;
        handler = connectHandler;
    }

    public void run() {
        boolean isSuc = false;

        SydeFenPack.NetMode netMode;
        try {
            // The device's stored mode guides the attempt; after a failed attempt below, it is
            // null.
            isSuc = socket.connect(deviceInfo.getNetMode(), 0);
            if (isSuc) {
                Message msg = handler.obtainMessage(257, socket.getNetMode());
                handler.sendMessage(msg);
                ServiceController.updateOnlineState(deviceInfo, 1);

                netMode = socket.getNetMode();
                if (netMode == SydeFenPack.NetMode.FORWARDING_MODE) {
                    // In forwarding mode an already stored mode is kept; only a null one is
                    // replaced.
                    if (deviceInfo.getNetMode() == null) {
                        deviceInfo.setNetMode(netMode);
                    }
                    if (!AppConfig2.skipHole) {
                        ServiceController.requestHole(deviceInfo);
                    }
                } else if (netMode == SydeFenPack.NetMode.FORWARDING_BY_UDP) {
                    deviceInfo.setNetMode(netMode);
                } else {
                    deviceInfo.setNetMode(netMode);
                }
                if (AppConfig2.debug) {
                    msg = handler
                            .obtainMessage(
                                    258,
                                    socket.getNetMode() + "/" + socket.getRemoteAddress()
                                            + "/" + socket.getRemotePort() + "\n");
                    handler.sendMessage(msg);
                }
            } else {
                deviceInfo.setNetMode(null);
                Message msg = handler.obtainMessage(256,
                        257,
                        0, socket.getNetMode());
                handler.sendMessage(msg);
                netMode = socket.getNetMode();
                // The device is marked offline only when the socket reports DEVICE_OFFLINE; other
                // failures leave its online state as it was.
                if (netMode == SydeFenPack.NetMode.DEVICE_OFFLINE) {
                    ServiceController.updateOnlineState(deviceInfo, 0);
                }
            }
        } catch (Exception ex) {
        }
    }
}
