package unnamed;

/**
 * Called back by PluginManager once the plug-ins are loaded.
 */
public interface AppStartupCallback {
    /**
     * Runs only after PluginManager has loaded the plug-ins.
     */
    void onStartup();
}
