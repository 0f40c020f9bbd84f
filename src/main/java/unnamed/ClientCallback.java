/*
 * Events the stream client and its threads report: errors, start, channel count, audio codec and
 * readiness.
 */
package unnamed;

public interface ClientCallback {
    void onError();

    void onErrorCode(int errCode);

    void onStarted();

    void onChannelCount(int count);

    void onWrongPassword();

    void onAudioCodec(int codec);

    void onReady();
}
