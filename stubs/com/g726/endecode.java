package com.g726;

/**
 * Plain stand-in for the vendor's native G.726 codec: it keeps the calls and the sizes (16 kbit/s,
 * four samples to a byte) but decodes to silence.
 */
public class endecode {
    private static int bitsPerSample = 2;

    public static void g726Init(int bitrate) {
        bitsPerSample = bitrate / 8000;
    }

    /** Returns the number of samples put in out. */
    public static int g726Decode(short[] out, byte[] in, int inLen, int outMax) {
        int samples = Math.min(inLen * 8 / bitsPerSample, outMax);
        java.util.Arrays.fill(out, 0, samples, (short) 0);
        return samples;
    }
}
