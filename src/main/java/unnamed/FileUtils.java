package unnamed;

import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * Where the app keeps its pictures and videos (a folder per camera under each), and file helpers.
 */
public class FileUtils {
    public static File getPictureDir() {
        return new File(Environment.getExternalStorageDirectory(), "IPCamera/picture");
    }

    public static File getVideoDir() {
        return new File(Environment.getExternalStorageDirectory(), "IPCamera/video");
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child that fails to delete leaves its folder non-empty, so that folder's
                // delete then fails too.
                deleteFile(child);
            }
        }
        // Only the result for the top file is returned.
        return file.delete();
    }

    /** A copy of the array without the entry at index. */
    public static File[] removeAt(File[] files, int index) {
        // For example, with 4 entries and index 1, copyOf keeps entries 0 to 2, then entries 2 and
        // 3 move down to positions 1 and 2.
        File[] rest = Arrays.copyOf(files, files.length - 1);
        System.arraycopy(files, index + 1, rest, index, files.length - index - 1);
        return rest;
    }
}
