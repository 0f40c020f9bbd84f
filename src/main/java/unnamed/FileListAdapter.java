/*
 * Fills list rows from the file array the activity holds: reset() copies that array in, refresh()
 * redraws, and getView binds each row through a FileListHolder kept as the row view's tag. Folders
 * and videos get a color as icon, while a picture file is shown from its own path. The grid
 * variant reuses all of this and swaps only the layout and holder through itemLayout() and
 * newHolder().
 */
package unnamed;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.anycam.techahd.R;
import com.pritevo.def.FileManagerActivity;

import java.io.File;

/**
 * Shows the file manager's files as list rows: a folder, a video or the picture itself as icon,
 * the name, and in edit mode a delete mark.
 */
public class FileListAdapter extends BaseAdapter {
    final FileManagerActivity activity;
    private File[] files = new File[0];

    public FileListAdapter(FileManagerActivity activity) {
        this.activity = activity;
    }

    /** Takes the activity's current files. */
    public void reset() {
        // A null array from the activity becomes an empty one, so getCount() is then 0 and no row
        // is built.
        File[] current = FileManagerActivity.getFiles(activity);
        files = current == null ? new File[0] : current;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; its holder is stored as the tag, so
            // later calls skip the findViewById lookups.
            convertView = LayoutInflater.from(activity).inflate(itemLayout(), parent, false);
            convertView.setTag(newHolder(convertView));
        }
        FileListHolder holder = (FileListHolder) convertView.getTag();
        File file = files[position];
        // The tag is set on every bind, because a recycled row would otherwise keep the folder
        // path of the entry it showed before.
        holder.icon.setTag(file.isDirectory() ? file.getPath() : null);
        if (file.isDirectory()) {
            holder.icon.setImageResource(R.color.file_folder);
        } else if (activity.videoMode) {
            holder.icon.setImageResource(R.color.file_video);
        } else {
            holder.icon.setImageURI(Uri.parse(file.getPath()));
        }
        holder.name.setText(file.getName());
        // The delete mark follows the activity's edit mode each time a row is bound.
        holder.mark.setVisibility(activity.isEditMode() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Overridden by FileGridAdapter together with newHolder(), so the layout and its holder always
     * change as a pair.
     */
    int itemLayout() {
        return R.layout.file_list_item;
    }

    FileListHolder newHolder(View item) {
        return new FileListHolder(item);
    }
}
