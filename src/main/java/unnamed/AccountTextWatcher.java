/*
 * Clears the login screen's password field on every edit of the account text. Only onTextChanged
 * acts; the other two watcher callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pritevo.def.LoginActivity;

/**
 * A password belongs to its account: editing the account clears the password field.
 */
public class AccountTextWatcher implements TextWatcher {
    private final LoginActivity activity;

    public AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null password input is skipped, so edits made while the activity has none do nothing.
        if (LoginActivity.getPasswordInput(activity) != null) {
            LoginActivity.getPasswordInput(activity).setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
