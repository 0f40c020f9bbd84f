package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Copies the saved account settings ("sharefile") into the static configuration. Called at start
 * and again after each login.
 */
public class SettingsSync {
    private static Context context;

    public static void sync(Context ctx) {
        // The application context is kept so that the static field never holds an activity.
        context = ctx.getApplicationContext();
        sync();
    }

    public static void sync() {
        // The no-argument form does nothing until sync(Context) has stored a context once.
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("sharefile", 0);
        ChannelConfig.userName = prefs.getString(PrefKeys.KEY_ACCOUNT, "");
        ChannelConfig.userPassword = prefs.getString(PrefKeys.KEY_PASSWORD, "");
        ChannelConfig.accountMode = AppConfig2.isLoggedIn;
        PrefKeys.savedSession = prefs.getString(PrefKeys.savedSessionKey, "");
    }
}
