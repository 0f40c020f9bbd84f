package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anycam.techahd.R;

/**
 * The views of one row of the folder list. The icon's tag is the folder path, or null for a file.
 */
public class FileListHolder {
    public ImageView icon;
    public TextView name;
    public View mark;

    public FileListHolder(View item) {
        icon = (ImageView) item.findViewById(R.id.file_icon);
        name = (TextView) item.findViewById(R.id.file_name);
        mark = item.findViewById(R.id.file_mark);
    }
}
