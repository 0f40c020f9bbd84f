package unnamed;

/**
 * Told by ConnectionChangeReceiver when the phone's Wi-Fi is connected.
 */
public interface NetworkCallback {
    /**
     * Takes no network details; the callee must query state itself.
     */
    void onConnected();
}
