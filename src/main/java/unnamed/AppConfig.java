package unnamed;

import android.content.Context;

/**
 * First step of the start chain: the static configuration, which AppConfig2 holds as it is.
 */
public class AppConfig {
    /**
     * Does nothing, so AppConfig2's defaults stay as they are.
     */
    public static void configure(Context context) {
    }
}
