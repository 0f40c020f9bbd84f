package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritevo.def.LoginActivity;
import com.pritevo.def.MainActivity;

/**
 * Local login: the app works with the devices saved on the phone, without the account server.
 */
public class LocalLoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LocalLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both flags are cleared before MainActivity starts, so it opens in local mode.
        AppConfig2.isLoggedIn = false;
        ChannelConfig.accountMode = false;
        activity.startActivity(new Intent(LoginActivity.getContext(activity), MainActivity.class));
        // Finishing the login screen means Back does not return to it.
        activity.finish();
    }
}
