package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.pritevo.def.LoginActivity;
import com.pritevo.def.RegisActivity;

/**
 * The answer to the "register first" prompt: OK opens the registration screen, Quit closes the prompt.
 */
public class RegisterTipCallback implements DialogInterface.OnClickListener {
    private final LoginActivity activity;

    public RegisterTipCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prompt closes for any button.
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // This uses request code 1, the same as RegisterClickListener, so the result is
            // handled alike.
            activity.startActivityForResult(new Intent(activity, RegisActivity.class), 1);
        }
    }
}
