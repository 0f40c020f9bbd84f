package unnamed;

/**
 * Receives an HttpRequest's reply on the UI thread; "" when the request failed.
 */
public interface ResponseListener {
    /**
     * Failure arrives as an empty string, so an empty reply cannot be told apart from it.
     */
    void onResult(String result);
}
