/*
 * A click on the link starts GetPasswordActivity from the login activity; the login screen is not
 * finished, so back returns to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritevo.def.GetPasswordActivity;
import com.pritevo.def.LoginActivity;

/**
 * The "forgot password" link opens the password screen.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GetPasswordActivity.class));
    }
}
