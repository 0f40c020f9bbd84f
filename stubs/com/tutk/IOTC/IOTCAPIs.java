package com.tutk.IOTC;

/**
 * Stand-in for the P2P library's connection module (native in the original): start-up, and the
 * pool of connections by UID that c() returns.
 */
public class IOTCAPIs {
    static final int IOTC_ER_ALREADY_INITIALIZED = -3;
    private static boolean initialized;
    private static final IOTCPool pool = new IOTCPool();

    /** IOTC_Initialize: 0, or IOTC_ER_ALREADY_INITIALIZED when the module is up. */
    public static synchronized int a() {
        if (initialized) {
            return IOTC_ER_ALREADY_INITIALIZED;
        }
        initialized = true;
        return 0;
    }

    /** Start-up that accepts a module that is up already. */
    public static synchronized int b() {
        initialized = true;
        return 0;
    }

    public static IOTCPool c() {
        return pool;
    }
}
