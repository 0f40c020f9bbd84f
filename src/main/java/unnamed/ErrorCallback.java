/*
 * Callback interface that receives a Throwable raised by some operation.
 */
package unnamed;

public interface ErrorCallback {
    void onError(Throwable throwable);
}
