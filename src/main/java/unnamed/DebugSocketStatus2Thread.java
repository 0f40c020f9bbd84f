package unnamed;

import com.sydefen.comm.EyeSocket;

/**
 * While AppConfig2.debug is set: once a second, until the socket closes, tells the session's
 * handler (258) the socket's mode, address, port and the bytes read.
 */
class DebugSocketStatus2Thread extends Thread {
    final EyeNetManager manager;
    private final EyeSocket socket;
    private final SocketSession session;

    DebugSocketStatus2Thread(EyeNetManager manager, String name, EyeSocket socket, SocketSession session) {
        super(name);
        this.manager = manager;
        this.socket = socket;
        this.session = session;
    }

    @Override
    public void run() {
        // Reports once a second until the socket is no longer connected. An interrupt during the
        // sleep ends the thread at once.
        while (socket.isConnected()) {
            // Each report ends in a newline, so successive reports read as separate lines.
            session.getHandler().obtainMessage(258, socket.getNetMode() + "/" + socket.getRemoteAddress() + "/" + socket.getRemotePort()
                    + " read " + session.readBytes + "\n").sendToTarget();
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
