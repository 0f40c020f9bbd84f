package unnamed;

/**
 * What the P2P connection pool calls back once its connection to a camera is made.
 */
public interface StreamController {
    /** sid is the P2P session id, or the library's error code when it is below 0. */
    void startConnectAsync(int sid);
}
