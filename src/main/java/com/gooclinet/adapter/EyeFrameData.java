package com.gooclinet.adapter;

/**
 * One received H.264 video frame (an access unit, Annex B) and its kind.
 */
public class EyeFrameData {
    public enum FrameType { FrameI, FrameP }

    private final FrameType type;
    private final byte[] data;

    /**
     * The array is kept as given and getData returns that same array, not a copy.
     */
    public EyeFrameData(FrameType type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
