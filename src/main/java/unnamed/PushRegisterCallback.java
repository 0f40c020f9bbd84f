/*
 * Reads the "re" value of the push registration reply and logs anything other than "1" as a
 * failure. Either way, it then finishes the login.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.pritevo.def.LoginActivity;
import com.pritevo.def.MainActivity;

/**
 * The push registration's reply (pda.php). Whatever it says, the login goes on to the main screen.
 */
public class PushRegisterCallback implements ResponseListener {
    private final LoginActivity activity;

    public PushRegisterCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        String[] fields = HttpRequest.parseValues(result, new String[] { "re" });
        // The constant comes first, so a null value counts as a failure instead of throwing.
        if (!"1".equals(fields[0])) {
            Log.e(LoginActivity.getLogTag(activity), "push registration failed: " + result);
        }
        if (!LoginActivity.isRememberPassword(activity)) {
            LoginActivity.getPasswordInput(activity).setText("");
        }
        // The dialog closes before the main screen starts, and isLoggingIn is cleared before this
        // activity finishes.
        ProgressDialogs.dismiss();
        activity.startActivity(new Intent(LoginActivity.getContext(activity), MainActivity.class));
        AppConfig2.isLoggingIn = false;
        activity.finish();
    }
}
