package com.udt;

/**
 * Stand-in for the UDT (UDP-based data transfer) native library wrapper, which can't be had
 * here. It keeps only the start-up and clean-up calls the app makes and counts the library's
 * users as UDT's startup and cleanup do; no transfer is done.
 */
public class sudt {
    private static int users;

    public static synchronized int startupAll(int flags) {
        users++;
        return 0;
    }

    public static synchronized int cleanupAll(int flags) {
        if (users > 0) {
            users--;
        }
        return 0;
    }
}
