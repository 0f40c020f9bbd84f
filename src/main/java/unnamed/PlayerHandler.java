/*
 * Delivers MediaStreamPlayer events on the handler's looper thread. Each message code maps to one
 * PlayerListener method, which is called on every registered listener in list order.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.gooclinet.adapter.EyeFrameData;

class PlayerHandler extends Handler {
    final MediaStreamPlayer session;

    PlayerHandler(final MediaStreamPlayer session) {
        this.session = session;
    }

    @Override
    public void handleMessage(final Message msg) {
        int i = 0;
        switch (msg.what) {
            // Passes session.frameBitmap as it is when the message is handled, together with the
            // frame carried in msg.obj.
            case MediaStreamPlayer.DECODE_FRAME:
                for (; i < session.listeners.size(); ++i) {
                    ((PlayerListener) this.session.listeners.get(i)).onFrame(session.frameBitmap, (EyeFrameData) msg.obj);
                }
                break;
            case MediaStreamPlayer.DECODE_VIDEO_START:
                for (i = 0; i < session.listeners.size(); ++i) {
                    ((PlayerListener) this.session.listeners.get(i)).onStreamReady();
                }
                break;
            // Decode end reaches listeners as onClientError.
            case MediaStreamPlayer.DECODE_END:
                for (i = 0; i < session.listeners.size(); ++i) {
                    ((PlayerListener) this.session.listeners.get(i)).onClientError();
                }
                break;
            // msg.obj must be an Integer, which is what onErrorCode posts.
            case MediaStreamPlayer.DECODE_ERROR:
                for (i = 0; i < session.listeners.size(); ++i) {
                    ((PlayerListener) this.session.listeners.get(i)).onErrorCode((Integer) msg.obj);
                }
                break;
            // Any other code, including the unused 3, is ignored.
            default:
                break;
        }
    }
}
