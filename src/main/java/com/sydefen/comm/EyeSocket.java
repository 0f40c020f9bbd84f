package com.sydefen.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;

import unnamed.Device;

/**
 * The connection to a device: a TCP stream to the address the Device gives (the forwarding way),
 * Reads block; writes may come from another
 * thread meanwhile. No connection key is set up on these connections, so writes go as they are.
 */
public class EyeSocket {
    public enum SocketState {
        SocketStateUnconn, SocketStateConnecting, SocketStateConnected, SocketStateErr
    }

    /** Error code: the device refused or closed the connection. */
    public static final int ERR_CLOSED = 20;
    /** Error code: another I/O failure. */
    public static final int ERR_IO = 1;
    private static final int CONNECT_TIMEOUT = 5000;

    private final Device device;
    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private volatile SocketState state = SocketState.SocketStateUnconn;
    private SydeFenPack.NetMode mode;
    private int receiveBufferSize;
    private int error;

    public EyeSocket(Device device) {
        this.device = device;
    }

    /** The receive buffer size for the next connect. */
    public void a(int size) {
        receiveBufferSize = size;
    }

    /**
     * Connects to the address the device gives, within timeout ms (0: 5 s). That address is the
     * forwarding way, whichever mode is asked for; a device that refuses is offline.
     */
    public boolean a(SydeFenPack.NetMode asked, int timeout) {
        mode = SydeFenPack.NetMode.FORWARDING_MODE;
        return open(device.getHost(), device.getPort(), timeout);
    }

    private boolean open(String host, int port, int timeout) {
        state = SocketState.SocketStateConnecting;
        try {
            Socket s = new Socket();
            if (receiveBufferSize > 0) {
                s.setReceiveBufferSize(receiveBufferSize);
            }
            s.connect(new InetSocketAddress(host, port), timeout > 0 ? timeout : CONNECT_TIMEOUT);
            socket = s;
            in = s.getInputStream();
            out = s.getOutputStream();
            state = SocketState.SocketStateConnected;
            return true;
        } catch (ConnectException e) {
            error = ERR_CLOSED;
            mode = SydeFenPack.NetMode.DEVICE_OFFLINE;
        } catch (IOException e) {
            error = ERR_IO;
        }
        state = SocketState.SocketStateErr;
        return false;
    }

    /** Writes len bytes from buf[off]; false when it fails. */
    public boolean a(byte[] buf, int off, int len, boolean useKey) {
        if (state != SocketState.SocketStateConnected) {
            return false;
        }
        try {
            synchronized (out) {
                out.write(buf, off, len);
                out.flush();
            }
            return true;
        } catch (IOException e) {
            error = ERR_IO;
            return false;
        }
    }

    /** Reads into buf; the count read, -1 at the end or on failure. */
    public int a(byte[] buf, int off, int len) {
        if (state != SocketState.SocketStateConnected) {
            return -1;
        }
        try {
            int count = in.read(buf, off, len);
            if (count < 0) {
                error = ERR_CLOSED;
            }
            return count;
        } catch (IOException e) {
            error = ERR_IO;
            return -1;
        }
    }

    /** Closes the connection; on purpose (true) or after a failure (false). Closing again does nothing more. */
    public void c(boolean onPurpose) {
        state = onPurpose ? SocketState.SocketStateUnconn : SocketState.SocketStateErr;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            error = ERR_IO;
        }
    }

    /** The way the last connect reached the device, DEVICE_OFFLINE when it refused. */
    public SydeFenPack.NetMode h() {
        return mode;
    }
}
