/*
 * Callback for a new picture size, given as width and height.
 */
package unnamed;

public interface ResolutionListener {
    void onResize(int width, int height);
}
