/*
 * logout() only clears the static login flags. loginBackground() reads the saved account from the
 * "sharefile" preferences, posts it to the login server's /sign.php, and on success marks the app
 * logged in and syncs settings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Log-in state changes that come from the push service: a kick-out logs out, and an alarm that
 * arrives while logged out logs in quietly with the saved account.
 */
public class LoginHelper {
    private static final String TAG = "LoginHelper";

    /**
     * All three flags are cleared, so an ongoing login is treated as over and account mode ends
     * along with the login.
     */
    public static void logout() {
        AppConfig2.isLoggedIn = false;
        AppConfig2.isLoggingIn = false;
        ChannelConfig.accountMode = false;
    }

    public static void loginBackground(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sharefile", 0);
        String account = prefs.getString(PrefKeys.KEY_ACCOUNT, "");
        String password = prefs.getString(PrefKeys.KEY_PASSWORD, "");
        // Without both a saved account and a saved password no request is sent and the state is
        // left as it is.
        if (account.length() == 0 || password.length() == 0) {
            return;
        }
        // The token is tokenPrefix, a slash and the saved device id; with no saved id it ends in a
        // bare "/".
        String token = AppConfig2.tokenPrefix + "/" + prefs.getString(PrefKeys.KEY_DEVICE_ID, "");
        String language = context.getString(com.anycam.techahd.R.string.push_language);
        // Every value is Base64-encoded before it goes into the template, so none of them can
        // break the JSON quoting.
        String body = String.format(
                "{\"ue\":\"%s\",\"up\":\"%s\",\"token\":\"%s\",\"ptype\":\"%s\",\"plang\":\"%s\",\"flag\":\"%s\"}",
                HttpRequest.encode(account), HttpRequest.encode(password), HttpRequest.encode(token),
                HttpRequest.encode("3"), HttpRequest.encode(language), HttpRequest.encode("3"));
        new HttpRequest(new ResponseListener() {
            @Override
            public void onResult(String result) {
                String[] fields = HttpRequest.parseValues(result, new String[] { "re" });
                // Only "1" and "5" count as success. A failed request gives "", parseValues then
                // returns a null field, and the reply is logged as a failed login.
                if ("1".equals(fields[0]) || "5".equals(fields[0])) {
                    AppConfig2.isLoggedIn = true;
                    SettingsSync.sync();
                } else {
                    Log.e(TAG, "background login failed: " + result);
                }
            }
        }, AppConfig2.loginServer, "/sign.php", body).execute();
    }
}
