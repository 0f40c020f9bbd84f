package unnamed;

import android.view.View;

import com.anycam.techahd.R;
import com.pritevo.def.FileManagerActivity;

/**
 * Shows the files of an open folder as grid cells.
 */
public class FileGridAdapter extends FileListAdapter {
    public FileGridAdapter(FileManagerActivity activity) {
        super(activity);
    }

    @Override
    int itemLayout() {
        // This layout must hold file_icon, file_name and file_mark, because FileListHolder looks
        // up those ids.
        return R.layout.file_grid_item;
    }

    @Override
    FileListHolder newHolder(View item) {
        return new FileGridHolder(item);
    }
}
