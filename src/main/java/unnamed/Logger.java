/*
 * Passes each message and tag straight to Android's Log at info, debug or warning level, with no
 * filtering or buffering.
 */
package unnamed;

import android.util.Log;

/** The device code's log. */
public class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
