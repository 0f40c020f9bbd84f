package unnamed;

import android.content.Intent;
import android.view.View;

import com.pritevo.def.LoginActivity;
import com.pritevo.def.RegisActivity;

/**
 * Opens the registration screen; its result (1) logs the new account in.
 */
public class RegisterClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    public RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This uses request code 1, the same as RegisterTipCallback, so both return through one
        // result path.
        activity.startActivityForResult(new Intent(activity, RegisActivity.class), 1);
    }
}
