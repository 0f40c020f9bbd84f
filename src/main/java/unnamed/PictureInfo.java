package unnamed;

/**
 * A converted picture: its size in pixels, and its byte count (0 when there is none).
 */
public class PictureInfo {
    public int width;
    public int height;
    /**
     * This is a byte count, not width × height; 0 means no picture.
     */
    public int size;

    public PictureInfo(int width, int height, int size) {
        this.width = width;
        this.height = height;
        this.size = size;
    }
}
