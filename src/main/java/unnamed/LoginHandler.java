/*
 * A Handler bound to the main looper, so its messages run on the UI thread; the activity passed in
 * is not kept.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.pritevo.def.LoginActivity;

/**
 * The login screen's UI-thread handler.
 */
public class LoginHandler extends Handler {
    public LoginHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
    }
}
