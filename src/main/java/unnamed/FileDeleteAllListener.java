/*
 * Confirm listener that deletes every file in the manager's list. In video mode it keeps any file
 * whose path matches one of the nine recording paths. If any file was kept, it shows a toast and
 * leaves the list as it is; otherwise it clears the list. Either way it then redisplays the video
 * or picture browser.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.FileManagerActivity;

public class FileDeleteAllListener implements DialogInterface.OnClickListener {
    final FileManagerActivity activity;

    public FileDeleteAllListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int id) {
        boolean isSnapshotFile = false;

        boolean anyFileKept = false;
        for (int k = 0; k < FileManagerActivity.getFiles(this.activity).length; k++) {
            // Reset for each file, so one kept file does not protect the files after it.
            isSnapshotFile = false;
            if (this.activity.videoMode) {
                String path = FileManagerActivity.getFiles(this.activity)[k].getPath();
                for (int j = 0; j < 9; j++) {
                    // A match is either equality or the recording path containing this path, so
                    // "/v/a" matches a recording at "/v/a.mp4". Exactly nine entries are read, and
                    // each must be non-null.
                    if ((ChannelConfig.recordingPaths[j].equals(path)) || (ChannelConfig.recordingPaths[j].indexOf(path) != -1)) {
                        isSnapshotFile = true;
                        anyFileKept = true;
                        break;
                    }
                }

            }

            if (!isSnapshotFile) {
                FileUtils.deleteFile(FileManagerActivity.getFiles(this.activity)[k]);
            }

        }

        if (anyFileKept) {
            Toast.makeText(this.activity, R.string.file_notdelete, Toast.LENGTH_SHORT).show();
        } else {
            FileManagerActivity.setFiles(this.activity, null);
        }

        if (this.activity.videoMode)
            FileManagerActivity.showFiles(this.activity, FileManagerActivity.getVideoBrowser(this.activity));
        else
            FileManagerActivity.showFiles(this.activity, FileManagerActivity.getPictureBrowser(this.activity));
    }
}
