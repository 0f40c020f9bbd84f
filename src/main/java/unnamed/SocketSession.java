package unnamed;

import android.os.Handler;

import com.sydefen.comm.EyeSocket;

/** A camera channel's connection: its socket, the handler told of it, and the buffer its data goes to. */
public class SocketSession {
    private final CameraInfo cameraInfo;
    private final Handler handler;
    private final ReceiveBuffer receiveBuffer;
    /**
     * Volatile, so a socket swapped in by setSocket on one thread is seen by the others.
     */
    private volatile EyeSocket socket;
    private byte[] readBuffer;
    /** Bytes read so far (counted while AppConfig2.debug is set). */
    long readBytes;

    public SocketSession(CameraInfo cameraInfo, Handler handler, ReceiveBuffer receiveBuffer, EyeSocket socket) {
        this.cameraInfo = cameraInfo;
        this.handler = handler;
        this.receiveBuffer = receiveBuffer;
        this.socket = socket;
    }

    public Handler getHandler() {
        return handler;
    }

    public EyeSocket getSocket() {
        return socket;
    }

    public void setSocket(EyeSocket socket) {
        this.socket = socket;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    /** A buffer to read into, at least size bytes. */
    public byte[] obtainBuffer(int size) {
        // The buffer is reused and only grows, so a smaller request gets the larger array; callers
        // must go by size, not length.
        if (readBuffer == null || readBuffer.length < size) {
            readBuffer = new byte[size];
        }
        return readBuffer;
    }

    public void recordReadLength(int length) {
        // Zero and negative lengths add nothing.
        if (length > 0) {
            readBytes += length;
        }
    }

    public void onDataReceived(byte[] bytes, int offset, int length) {
        receiveBuffer.write(bytes, offset, length);
    }

    /** Ends the session; with closeSocket its socket is closed too. */
    public void close(boolean closeSocket) {
        if (closeSocket) {
            // With closeSocket false, nothing is done here.
            socket.close(true);
        }
    }

    public boolean matches(CameraInfo cameraInfo) {
        // This compares identity: only the same CameraInfo object matches, not an equal one.
        return this.cameraInfo == cameraInfo;
    }
}
