package com.udt;

/**
 * Stand-in for the UDT (UDP-based data transfer) native library wrapper, which can't be had
 * here. It keeps only the start-up and clean-up calls the app makes; no transfer is done.
 */
public class sudt {
    public static synchronized int startupAll(int flags) {
        return 0;
    }

    public static synchronized int cleanupAll(int flags) {
        return 0;
    }
}
