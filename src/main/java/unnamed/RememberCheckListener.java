package unnamed;

import android.widget.CompoundButton;

import com.pritevo.def.LoginActivity;

/**
 * The "remember password" box; the choice is saved with the next successful login.
 */
public class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final LoginActivity activity;

    public RememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the activity's flag is set; no preference is written here.
        LoginActivity.setRememberPassword(activity, isChecked);
    }
}
