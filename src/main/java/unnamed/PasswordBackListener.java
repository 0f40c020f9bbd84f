/*
 * Click listener that finishes the password activity on any click, whatever view it is attached
 * to.
 */
package unnamed;

import android.view.View;

import com.pritevo.def.GetPasswordActivity;

public class PasswordBackListener implements View.OnClickListener {
    final GetPasswordActivity activity;

    public PasswordBackListener(GetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
