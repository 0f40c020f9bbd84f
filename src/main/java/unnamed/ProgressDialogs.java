package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one progress dialog the app shows at a time.
 */
public class ProgressDialogs {
    private static ProgressDialog current;

    /**
     * Shows a progress dialog; with replace, a dialog that is still showing is closed first, else
     * the new one is not shown while another is.
     */
    public static synchronized void show(Context context, String title, String message,
            boolean indeterminate, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener, boolean replace) {
        // Without replace, the new dialog is dropped, not queued.
        if (current != null && current.isShowing()) {
            if (!replace) {
                return;
            }
            // The old dialog is closed before showing the new one, so two never stack.
            current.dismiss();
        }
        current = ProgressDialog.show(context, title, message, indeterminate, cancelable,
                cancelListener);
    }

    public static synchronized void dismiss() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            // This is cleared even when the dialog was already hidden, so the next show() starts
            // fresh.
            current = null;
        }
    }
}
