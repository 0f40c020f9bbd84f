package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

/**
 * Network state and the "press twice" check.
 */
public class NetworkUtil {
    private static Context context;
    private static Object lastKey;
    private static long lastClick;

    public static void init(Context ctx) {
        // The application context is kept, so this static field holds no activity.
        context = ctx.getApplicationContext();
    }

    /** The active network's type (ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ...), or -1 when none is connected. */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** True when called again for the same key within the given time. */
    public static synchronized boolean isDoubleClick(Object key, long ms) {
        long now = SystemClock.uptimeMillis();
        // A null key matches only a null previous key.
        boolean same = key == null ? lastKey == null : key.equals(lastKey);
        boolean result = same && lastClick != 0 && now - lastClick < ms;
        lastKey = key;
        // After a double click the time resets, so a third press starts a new pair. With ms 2000,
        // presses at 1000, 1500 and 1900 give false, true, false.
        lastClick = result ? 0 : now;
        return result;
    }
}
