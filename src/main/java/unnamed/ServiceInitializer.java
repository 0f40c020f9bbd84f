package unnamed;

import android.content.Context;

import com.obvaLia.PushService;

/**
 * Start chain: the app's services. The push service starts again for a phone that is
 * registered for push with an account.
 */
public class ServiceInitializer {
    public static void initialize(Context context) {
        String pushAccount = context.getSharedPreferences("sharefile", 0)
                .getString(PrefKeys.KEY_PUSH_ACCOUNT, "");
        // An empty saved push account means the phone is not registered for push, so the service
        // is not started.
        if (AppConfig2.PUSH_ENABLED && pushAccount.length() > 0) {
            PushService.launch(context);
        }
    }
}
