/*
 * Confirm listener that deletes the file at one list position. In video mode, a file matching any
 * of the nine recording paths is kept and a toast is shown. Otherwise the file is deleted, removed
 * from the activity's array, and the current browser is redisplayed.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.FileManagerActivity;

public class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;
    private final int position;

    public FileDeleteConfirmListener(FileManagerActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        boolean isSnapshotFile = false;
        String snapshotPath;

        if (this.activity.videoMode) {
            snapshotPath = FileManagerActivity.getFiles(this.activity)[this.position].getPath();
            for (int k = 0; k < 9; k++) {
                // Matching works as in the delete-all case, by equality or by the recording path
                // containing this path; the loop does not stop at the first match, which gives the
                // same result.
                if ((ChannelConfig.recordingPaths[k].equals(snapshotPath)) || (ChannelConfig.recordingPaths[k].indexOf(snapshotPath) != -1)) {
                    isSnapshotFile = true;
                }

            }

        }

        if (isSnapshotFile) {
            Toast.makeText(this.activity, R.string.file_notdelete, Toast.LENGTH_SHORT).show();
        } else {
            FileUtils.deleteFile(FileManagerActivity.getFiles(this.activity)[this.position]);
            // Both calls use the same position, so the disk delete has to come first, while the
            // array still holds this file at that index.
            FileManagerActivity.setFiles(this.activity, FileUtils.removeAt(FileManagerActivity.getFiles(this.activity), this.position));
            if (this.activity.videoMode)
                FileManagerActivity.showFiles(this.activity, FileManagerActivity.getVideoBrowser(this.activity));
            else
                FileManagerActivity.showFiles(this.activity, FileManagerActivity.getPictureBrowser(this.activity));
        }
    }
}
