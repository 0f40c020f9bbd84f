/*
 * A click reads the account field and checks it as an e-mail address. A bad address shows a toast
 * and stops, so the login call only runs for a valid one.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.LoginActivity;

/**
 * The login button: checks the e-mail address, then logs in (flag "1", a login by hand).
 */
public class LoginClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = LoginActivity.getAccountInput(activity).getText().toString();
        int check = HttpRequest.validateEmail(account);
        // "" gives -1, so the toast reads input_err plus mailbox_null; "a@b" gives -2 (the pattern
        // needs a dotted part after the @), so it reads input_err plus mailbox_err.
        if (check != 0) {
            String tip = activity.getString(R.string.input_err)
                    + activity.getString(check == -1 ? R.string.mailbox_null : R.string.mailbox_err);
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            return;
        }
        LoginActivity.callLogin(activity, "1");
    }
}
