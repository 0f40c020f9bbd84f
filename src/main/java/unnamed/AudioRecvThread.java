/*
 * Polls one AV index for audio on its own thread and hands each received frame to the owner's
 * audioCallback, reporting the codec id once through the owner's listener. The loop runs while
 * owner.running and owner.audioRunning both hold, so clearing either one stops it at the next
 * check. It also returns on a negative buffer count, on an interrupt during its sleep, or on the
 * three receive codes it logs as ending the session.
 */
package unnamed;

import android.util.Log;

import com.tutk.IOTC.AVAPIs;

public class AudioRecvThread implements Runnable {

    final StreamClient owner;

    private int avIndex;
    /**
     * Set once a header carries a positive codec id, so onAudioCodec fires at most once per
     * thread.
     */
    private boolean codecKnown;

    public AudioRecvThread(StreamClient owner, int avIndex) {
        this.owner = owner;
        this.avIndex = avIndex;
    }

    @Override
    public void run() {
        System.out.printf("[%s] Start\n", Thread.currentThread().getName());
        int[] frmNo = new int[1];
        byte[] outHead = new byte[16];
        byte[] outBuf = new byte[1024];

        while (this.owner.running && this.owner.audioRunning) {
            int pendingCount = AVAPIs.avCheckAudioBuf(this.avIndex);
            if (pendingCount < 0) {
                System.out.printf("[%s] avCheckAudioBuf() failed: %d\n", Thread.currentThread().getName(), pendingCount);
                return;
            } else if (pendingCount < 3) {
                try {
                    Thread.sleep(120);
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                    return;
                }
            } else {
                int frameLength = AVAPIs.avRecvAudioData(this.avIndex, outBuf, 1024, outHead, 16, frmNo);
                if (!this.codecKnown) {
                    // Reads a little-endian short from header bytes 0 and 1; a zero or negative
                    // value leaves codecKnown false, so the next frame is checked again.
                    short codecId = StreamClient.readShort(outHead, 0);
                    Log.e("", "audio codec:" + codecId);
                    if (codecId > 0) {
                        this.codecKnown = true;
                        this.owner.listener.onAudioCodec(codecId);
                    }
                }
                if (frameLength == -20015) {
                    System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
                    return;
                } else if (frameLength == -20016) {
                    System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
                    return;
                } else if (frameLength == -20010) {
                    System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
                    return;
                } else if (frameLength == -20014) {
                    System.out.printf("[%s] Audio frame losed\n", Thread.currentThread().getName());
                } else if (frameLength < 0) {
                    System.out.printf("[%s] avRecvAudioData() failed: %d\n", Thread.currentThread().getName(), frameLength);
                } else {
                    // Copies just the frame bytes because outBuf is reused for the next receive.
                    byte[] data = new byte[frameLength];
                    System.arraycopy(outBuf, 0, data, 0, frameLength);
                    this.owner.audioCallback.onAudioData(data);
                }
            }
        }
    }
}
