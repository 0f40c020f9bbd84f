/*
 * Callback receiving an int code when an operation starts, updates and finishes.
 */
package unnamed;

public interface StateCallback {
    void onStarted(int code);

    void onUpdated(int code);

    void onFinished(int code);
}
