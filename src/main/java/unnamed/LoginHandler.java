package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.pritevo.def.LoginActivity;

/**
 * The login screen's UI-thread handler: helpers on other threads post their notices here.
 */
public class LoginHandler extends Handler {
    /** Show msg.obj as a toast. */
    public static final int MSG_TOAST = 1;

    private final LoginActivity activity;

    public LoginHandler(LoginActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TOAST) {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
