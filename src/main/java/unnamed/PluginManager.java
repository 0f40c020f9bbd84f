package unnamed;

import android.content.Context;

/**
 * Loads the app's optional plug-ins and calls the application back when they are ready. The app
 * ships no plug-in, so the start-up callback follows at once.
 */
public class PluginManager {
    private static final PluginManager instance = new PluginManager();

    public static PluginManager getInstance() {
        return instance;
    }

    public void init(Context context, AppStartupCallback callback) {
        // The callback runs at once on the caller's thread, before init returns.
        callback.onStartup();
    }
}
