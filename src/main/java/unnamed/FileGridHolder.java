package unnamed;

import android.view.View;

/**
 * The views of one cell of the file grid inside a folder.
 */
public class FileGridHolder extends FileListHolder {
    /**
     * The cell layout uses the same view ids as a list row.
     */
    public FileGridHolder(View item) {
        super(item);
    }
}
