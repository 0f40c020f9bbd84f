/*
 * Click listener that builds a new dialog from the activity on every click and shows it, so no
 * dialog instance is reused.
 */
package unnamed;

import android.view.View;

import com.pritevo.def.SydeFenAdd;

public class ShowDialogClickListener implements View.OnClickListener {
    final SydeFenAdd activity;

    public ShowDialogClickListener(SydeFenAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.buildDialog(this.activity).show();
    }
}
