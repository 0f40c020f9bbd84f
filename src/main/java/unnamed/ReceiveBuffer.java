package unnamed;

/**
 * Bytes received from a device and not yet parsed: getData()[getReadPos()..getWritePos()).
 * Moving the read position never moves data; appending does, when the end has no room.
 */
public class ReceiveBuffer {
    private byte[] data;
    private int readPos;
    private int writePos;

    public ReceiveBuffer(int capacity) {
        data = new byte[capacity];
    }

    public synchronized byte[] getData() {
        return data;
    }

    public synchronized int getReadPos() {
        return readPos;
    }

    public synchronized int getWritePos() {
        return writePos;
    }

    public synchronized void setReadPos(int readPos) {
        this.readPos = readPos;
    }

    /** Appends; the unread bytes move to the front first when the end has no room, into a larger array when needed. */
    public synchronized void write(byte[] bytes, int offset, int length) {
        // Data moves only when an append would run past the end.
        if (writePos + length > data.length) {
            int unread = writePos - readPos;
            // Take capacity 100, readPos 60, writePos 90. Appending 30 moves the 30 unread bytes
            // to the front of the same array, leaving writePos 60. Appending 80 instead needs 110
            // bytes and gets a new array.
            byte[] target = unread + length > data.length ? new byte[unread + length] : data;
            // This copy may overlap within one array, which System.arraycopy handles.
            System.arraycopy(data, readPos, target, 0, unread);
            data = target;
            readPos = 0;
            writePos = unread;
        }
        System.arraycopy(bytes, offset, data, writePos, length);
        writePos += length;
    }

    /** Drops what is held. */
    public synchronized void release() {
        // The array is kept; only the positions reset.
        readPos = 0;
        writePos = 0;
    }
}
