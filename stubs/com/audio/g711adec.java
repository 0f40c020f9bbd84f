package com.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Replacement for the vendor's native G.711 codec: A-law (ITU-T G.711) between 16-bit
 * little-endian PCM and one byte per sample, written in Java.
 */
public class g711adec {
    private static final int[] SEGMENT_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};

    /** Decodes all of in into out from its start; returns the PCM byte count, or -1. */
    public static int DecodeOneFrame(ByteBuffer in, ByteBuffer out) {
        int count = in.remaining();
        if (out.capacity() < count * 2) {
            return -1;
        }
        out.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            out.putShort(i * 2, (short) alawToLinear(in.get(in.position() + i)));
        }
        return count * 2;
    }

    /** Encodes all of pcm into out from its start; returns the byte count. */
    public static int EncodeOneFrame(long handle, ByteBuffer pcm, ByteBuffer out) {
        int count = Math.min(pcm.remaining() / 2, out.capacity());
        pcm.order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < count; i++) {
            out.put(i, linearToAlaw(pcm.getShort(pcm.position() + i * 2)));
        }
        return count;
    }

    static byte linearToAlaw(int pcm) {
        int mask = 0xD5;
        int value = pcm >> 3;
        if (value < 0) {
            mask = 0x55;
            value = -value - 1;
        }
        int segment = 0;
        while (segment < 8 && value > SEGMENT_END[segment]) {
            segment++;
        }
        if (segment == 8) {
            return (byte) (0x7F ^ mask);
        }
        int alaw = segment << 4 | (value >> (segment < 2 ? 1 : segment)) & 0xF;
        return (byte) (alaw ^ mask);
    }

    static int alawToLinear(byte alaw) {
        int a = alaw ^ 0x55;
        int t = (a & 0xF) << 4;
        int segment = (a & 0x70) >> 4;
        t += segment == 0 ? 8 : 0x108;
        if (segment > 1) {
            t <<= segment - 1;
        }
        return (a & 0x80) != 0 ? t : -t;
    }
}
