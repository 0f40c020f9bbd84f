/*
 * Holds one audio frame's bytes; getLength() is just that array's length.
 */
package unnamed;

/**
 * One received audio frame.
 */
public class FrameData {
    private final byte[] data;

    public FrameData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return data.length;
    }
}
