package com.sydefen.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import unnamed.Device;

/**
 * The connection to a device: a TCP stream to the address the Device gives (the forwarding way),
 * or to the direct address of a hole (SydeFenPack). Reads block; writes may come from another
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
    /**
     * Used when connect is given a timeout of 0 or less.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final Device device;
    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private volatile SocketState state = SocketState.SocketStateUnconn;
    private SydeFenPack.NetMode mode;
    private int receiveBufferSize;
    private int readTimeout;
    private int error;
    /**
     * Only stored and returned here; nothing in this class changes it.
     */
    private byte writing;
    private volatile boolean reconnect;
    private volatile boolean readEnabled = true;
    private volatile boolean writeDisabled;
    private boolean timedOut;
    private volatile boolean handedOver;

    public EyeSocket(Device device) {
        this.device = device;
    }

    /** The receive buffer size for the next connect. */
    public void setReceiveBufferSize(int size) {
        receiveBufferSize = size;
    }

    /** The count of writes in flight. */
    public byte getWriteCount() {
        return writing;
    }

    public void setWriteCount(byte count) {
        writing = count;
    }

    /**
     * Connects to the address the device gives, within timeout ms (0: 5 s). That address is the
     * forwarding way, whichever mode is asked for; a device that refuses is offline.
     */
    public boolean connect(SydeFenPack.NetMode asked, int timeout) {
        mode = SydeFenPack.NetMode.FORWARDING_MODE;
        return open(device.getHost(), device.getPort(), timeout);
    }

    /** Connects over the hole's direct way. */
    public boolean connectHole(Device device, SydeFenPack hole) {
        mode = SydeFenPack.NetMode.GUDP_HOLE_SUCC;
        // Timeout 0 means the 5 s default.
        if (!open(hole.host, hole.port, 0)) {
            return false;
        }
        // The hole learns of this socket only after the connect has succeeded.
        hole.reportUse(device, this);
        return true;
    }

    private boolean open(String host, int port, int timeout) {
        state = SocketState.SocketStateConnecting;
        try {
            Socket s = new Socket();
            if (receiveBufferSize > 0) {
                s.setReceiveBufferSize(receiveBufferSize);
            }
            // A read timeout set before connecting applies to the new socket; setReadTimeout later
            // updates an open one.
            s.setSoTimeout(readTimeout);
            s.connect(new InetSocketAddress(host, port), timeout > 0 ? timeout : CONNECT_TIMEOUT);
            // socket, in and out are set before the volatile state turns Connected, so a writer
            // that sees Connected also sees out.
            socket = s;
            in = s.getInputStream();
            out = s.getOutputStream();
            state = SocketState.SocketStateConnected;
            return true;
        } catch (ConnectException e) {
            // Only a refused connect marks the device offline; other I/O errors leave mode as it
            // was.
            error = ERR_CLOSED;
            mode = SydeFenPack.NetMode.DEVICE_OFFLINE;
        } catch (IOException e) {
            error = ERR_IO;
        }
        state = SocketState.SocketStateErr;
        return false;
    }

    /** Writes len bytes from buf[off]; false when writing is off or fails. */
    public boolean write(byte[] buf, int off, int len, boolean useKey) {
        if (writeDisabled || state != SocketState.SocketStateConnected) {
            return false;
        }
        try {
            // Writes from several threads are serialized on the stream, so their bytes don't
            // interleave.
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

    /** Reads into buf; the count read, 0 when the read timed out or reading is off, -1 at the end or on failure. */
    public int read(byte[] buf, int off, int len) {
        // Cleared on every read, so isReadFailureTolerated describes only the last one.
        timedOut = false;
        if (state != SocketState.SocketStateConnected) {
            return -1;
        }
        if (!readEnabled) {
            // With reading off, the call sleeps 100 ms and returns 0 like a timeout, so a read
            // loop keeps turning without spinning.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return -1;
            }
            timedOut = true;
            return 0;
        }
        try {
            int count = in.read(buf, off, len);
            if (count < 0) {
                // End of stream returns -1 and records ERR_CLOSED.
                error = ERR_CLOSED;
            }
            return count;
        } catch (SocketTimeoutException e) {
            timedOut = true;
            return 0;
        } catch (IOException e) {
            error = ERR_IO;
            return -1;
        }
    }

    /** Turns reading on or off. */
    public void setReadEnabled(boolean enabled) {
        readEnabled = enabled;
    }

    /** Whether a lost connection may be made again. */
    public void setReconnectAllowed(boolean allowed) {
        reconnect = allowed;
    }

    /** The read timeout in ms (0: none). */
    public void setReadTimeout(int timeout) {
        readTimeout = timeout;
        try {
            if (socket != null) {
                socket.setSoTimeout(timeout);
            }
        } catch (IOException e) {
            error = ERR_IO;
        }
    }

    /** The device's address, for status text. */
    public String getRemoteAddress() {
        // Null before the first successful connect.
        return socket == null ? null : socket.getInetAddress().getHostAddress();
    }

    /** The device's port, for status text. */
    public int getRemotePort() {
        return socket == null ? 0 : socket.getPort();
    }

    /** Closes the connection; on purpose (true) or after a failure (false). Closing again does nothing more. */
    public void close(boolean onPurpose) {
        // State changes first so read and write refuse at once; a read blocked in the socket ends
        // when it closes.
        state = onPurpose ? SocketState.SocketStateUnconn : SocketState.SocketStateErr;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            error = ERR_IO;
        }
    }

    public Device getDevice() {
        return device;
    }

    /** Turns writing off (true) or on. */
    public void setWriteDisabled(boolean disabled) {
        writeDisabled = disabled;
    }

    /** The last error code. */
    public int getError() {
        return error;
    }

    public SocketState getState() {
        return state;
    }

    /** Connected. */
    public boolean isConnected() {
        return state == SocketState.SocketStateConnected;
    }

    /** The way the last connect reached the device, DEVICE_OFFLINE when it refused. */
    public SydeFenPack.NetMode getNetMode() {
        return mode;
    }

    /** A lost connection may be made again. */
    public boolean isReconnectAllowed() {
        return reconnect;
    }

    /** Reconnects (on a new EyeSocket) the way the device was last asked for. */
    public boolean reconnect() {
        return connect(device.getNetMode(), 0);
    }

    /** After a read that gave nothing: a failure that isn't tolerated closes the connection. */
    public void onReadFailed() {
        // A timeout or a handed-over socket stays open; any other failed read closes it in
        // SocketStateErr.
        if (!isReadFailureTolerated()) {
            close(false);
        }
    }

    /** The last read's failure is tolerated (a timeout, reading off, or the session moved on by closeHandedOver()). */
    public boolean isReadFailureTolerated() {
        return timedOut || handedOver;
    }

    /** Closes the connection once its session has moved to another socket; a read it ends is tolerated. */
    public void closeHandedOver() {
        // Set before closing, so the read this close ends counts as tolerated.
        handedOver = true;
        close(true);
    }
}
