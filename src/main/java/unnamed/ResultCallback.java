package unnamed;

/**
 * Told when a device request has finished, and whether it succeeded.
 */
public interface ResultCallback {
    /**
     * false covers any failure; no reason is passed.
     */
    void onComplete(boolean ok);
}
