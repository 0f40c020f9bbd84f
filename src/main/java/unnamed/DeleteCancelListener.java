/*
 * Dialog button listener whose onClick is empty, so pressing the button runs no code against the
 * device activity it holds.
 */
package unnamed;

import android.content.DialogInterface;

import com.pritevo.def.SydeFenAdd;

public class DeleteCancelListener implements DialogInterface.OnClickListener {
    final SydeFenAdd activity;

    public DeleteCancelListener(SydeFenAdd activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
    }
}
