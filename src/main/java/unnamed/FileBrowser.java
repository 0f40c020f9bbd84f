package unnamed;

import java.io.File;
import java.util.Arrays;

/**
 * One side of the file manager (pictures or videos): its root folder, which lists the camera
 * folders, and the folder that is open, whose entries it reads from the disk.
 */
public class FileBrowser {
    /**
     * Fixed when the browser is made; only the open folder changes.
     */
    public final File root;
    private File folder;
    private File[] files = new File[0];

    public FileBrowser(File root) {
        this.root = root;
        this.folder = root;
    }

    public void setPath(String path) {
        // Files stay stale until reload() is called.
        folder = new File(path);
    }

    /** Reads the open folder's entries again, sorted by name. */
    public void reload() {
        // listFiles gives null for a missing path or a plain file; either case shows as an empty
        // folder.
        File[] list = folder.listFiles();
        files = list == null ? new File[0] : list;
        // Files compare by path. All entries share one folder, so this orders them by name,
        // case-sensitive on Android.
        Arrays.sort(files);
    }

    public boolean isEmpty() {
        return files.length == 0;
    }

    public File[] getFiles() {
        // Returns the internal array itself, not a copy.
        return files;
    }
}
