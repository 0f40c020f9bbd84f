/*
 * Dialog button listener whose onClick is empty, so pressing it runs no action on the file manager
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.pritevo.def.FileManagerActivity;

public class FileMenuCancelListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;

    public FileMenuCancelListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
    }
}
