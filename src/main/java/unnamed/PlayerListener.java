/*
 * Receives a stream's events, some posted through PlayerHandler and some called directly from
 * client callbacks.
 */
package unnamed;

import android.graphics.Bitmap;

import com.gooclinet.adapter.EyeFrameData;

public interface PlayerListener {
    void onDecodeStart();

    void onStreamReady();

    void onClientError();

    void onFrame(Bitmap frameBitmap, EyeFrameData latestFrame);

    void onAudioStart();

    void onErrorCode(int errorCode);

    void onAudioStop();
}
