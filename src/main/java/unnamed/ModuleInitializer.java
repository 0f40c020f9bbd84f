package unnamed;

import android.content.Context;

/**
 * Start chain: the app's modules. The device store loads the saved devices.
 */
public class ModuleInitializer {
    public static void initialize(Context context) {
        // The store reads its saved devices through this context.
        DeviceManager.getInstance().load(context);
    }
}
