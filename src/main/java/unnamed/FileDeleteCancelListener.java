/*
 * Dialog button listener whose onClick is empty, so pressing the button leaves the file list and
 * its files untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.pritevo.def.FileManagerActivity;

public class FileDeleteCancelListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;

    public FileDeleteCancelListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
    }
}
