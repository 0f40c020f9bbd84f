/*
 * Item click listener for the file manager that routes a tap by mode. In edit mode the tap goes to
 * the activity's edit handler. Otherwise the icon tag of the tapped row or cell decides what
 * happens. A non-null tag is a folder path: the matching browser is pointed at it, shown and
 * reloaded, and the activity marks itself as inside a folder. A null tag opens the file, launching
 * a video viewer for videos or the capture gallery for pictures.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.anycam.techahd.R;
import com.pritevo.def.CaptureGalleryActivity;
import com.pritevo.def.FileManagerActivity;

public class FileItemClickListener implements AdapterView.OnItemClickListener {
    final FileManagerActivity activity;

    public FileItemClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag;
        // Edit mode is checked first, so taps never open files or folders while editing.
        if (this.activity.isEditMode()) {
            FileManagerActivity.onEditItemClick(this.activity, position);
            return;
        }
        if (this.activity.videoMode) {
            // Grid cells are used inside a folder and list rows outside one, so the view tag must
            // be cast to the matching holder.
            if (this.activity.inFolder) {
                tag = ((FileGridHolder) view.getTag()).icon.getTag();
            } else {
                tag = ((FileListHolder) view.getTag()).icon.getTag();
            }
            if (tag != null) {
                FileManagerActivity.setState(this.activity, 3);
                this.activity.inFolder = true;
                String path = tag.toString();
                FileManagerActivity.getVideoBrowser(this.activity).setPath(path);
                FileManagerActivity.showFiles(this.activity, FileManagerActivity.getVideoBrowser(this.activity));
                // An empty folder hides the edit and delete buttons; nothing in this handler shows
                // them again.
                if (FileManagerActivity.getVideoBrowser(this.activity).isEmpty()) {
                    FileManagerActivity.getEditButton(this.activity).setVisibility(View.GONE);
                    FileManagerActivity.getDeleteButton(this.activity).setVisibility(View.GONE);
                }

                FileManagerActivity.getVideoBrowser(this.activity).reload();
            } else if (!Environment.getExternalStorageState().equals("mounted")) {
                Toast.makeText(this.activity, R.string.no_sdcard_cannot_play, Toast.LENGTH_SHORT).show();
            } else {
                // A file under the data directory gets a notice but is still passed to the viewer.
                if (FileManagerActivity.getFiles(this.activity)[position].getAbsoluteFile().toString().startsWith(Environment.getDataDirectory().toString())) {
                    Toast.makeText(this.activity, "不是在SD卡里面的东西 ", Toast.LENGTH_SHORT).show();
                }
                // Opens the file with ACTION_VIEW as video/mp4 and waits for a result with request
                // code 0.
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri = Uri.fromFile(FileManagerActivity.getFiles(this.activity)[position]);
                System.out.println("URI:" + uri);
                intent.setDataAndType(uri, "video/mp4");
                this.activity.startActivityForResult(intent, 0);
            }
        } else {
            if (this.activity.inFolder) {
                tag = ((FileGridHolder) view.getTag()).icon.getTag();
            } else {
                tag = ((FileListHolder) view.getTag()).icon.getTag();
            }
            if (tag == null) {
                Intent i = new Intent(this.activity, CaptureGalleryActivity.class);
                // Every path is passed along with the tapped position; for example, a tap on index
                // 2 of five files sends five paths with select 2.
                String[] path = new String[FileManagerActivity.getFiles(this.activity).length];
                for (int k = 0; k < path.length; k++) {
                    path[k] = FileManagerActivity.getFiles(this.activity)[k].getPath();
                }
                i.putExtra("pathArray", path);
                i.putExtra("select", position);
                this.activity.startActivity(i);
                return;
            }
            // State 3 and inFolder are set before the folder is shown, because the next tap reads
            // inFolder to choose grid holders.
            FileManagerActivity.setState(this.activity, 3);
            this.activity.inFolder = true;
            String path = tag.toString();
            FileManagerActivity.getPictureBrowser(this.activity).setPath(path);
            FileManagerActivity.showFiles(this.activity, FileManagerActivity.getPictureBrowser(this.activity));
            if (FileManagerActivity.getPictureBrowser(this.activity).isEmpty()) {
                FileManagerActivity.getEditButton(this.activity).setVisibility(View.GONE);
                FileManagerActivity.getDeleteButton(this.activity).setVisibility(View.GONE);
            }
            FileManagerActivity.getPictureBrowser(this.activity).reload();
        }
    }
}
