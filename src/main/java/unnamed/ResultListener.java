package unnamed;

import android.content.DialogInterface;

/** Told which button of a dialog was pressed. */
public interface ResultListener extends DialogInterface.OnClickListener {
    void onResult(int result);

    /**
     * This lets a lambda for onResult serve as a dialog click listener. The dialog argument is
     * dropped.
     */
    default void onClick(DialogInterface dialog, int which) {
        onResult(which);
    }
}
