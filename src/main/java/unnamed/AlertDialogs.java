package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's message and confirmation dialogs.
 */
public class AlertDialogs {
    /** A message with one button that closes it. */
    public static AlertDialog show(Context context, String title, String message,
            boolean cancelable, String button) {
        // A null listener makes the button just close the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(button, null).show();
    }

    /** A question with a confirm and a cancel button; the listener gets the button pressed. */
    public static AlertDialog showConfirm(Context context, String title, String message,
            boolean cancelable, String okButton, String cancelButton,
            DialogInterface.OnClickListener listener) {
        // Both buttons share one listener, which tells them apart by its which argument
        // (BUTTON_POSITIVE or BUTTON_NEGATIVE). Either press also closes the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(okButton, listener)
                .setNegativeButton(cancelButton, listener).show();
    }
}
