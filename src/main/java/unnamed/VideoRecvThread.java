/*
 * Receives video frames on its own thread and passes them to the owner's frameCallback, holding
 * back FrameP frames until a FrameI arrives. In live view it first sends command 808 and, if a
 * reply of type 809 comes within 10000 ms, reports a positive count through onChannelCount. The
 * loop runs while owner.running holds, and any exit from it calls the owner's onClientError.
 */
package unnamed;

import android.util.Log;

import com.gooclinet.adapter.EyeFrameData;
import com.tutk.IOTC.AVAPIs;

public class VideoRecvThread implements Runnable{

    final StreamClient owner;
    /**
     * Eight-byte control header sent with videoStartCmd after a lost frame.
     */
    final byte[] header = StreamClient.buildHeaderBytes();

    private int avIndex;

    public VideoRecvThread(final StreamClient owner, int avIndex) {
        this.owner = owner;
        this.avIndex = avIndex;
    }


    // little-endian
    public int bytesToInt(byte[] bs) {
        int w = 0;
        for (int i = 0; i < 4; i++) {
            w = (w << 8) | (bs[3 - i] & 0x00FF);
        }
        return w;
    }


    @Override
    public void run() {
        // true while waiting for the next I-frame
        boolean waitingForIFrame;
        System.out.printf("[%s] Start\n", Thread.currentThread().getName());
        waitingForIFrame = true;
        int[] frmNo;
        byte[] outHead = new byte[24];
        // Reused for every frame; the same size is passed as the receive limit.
        byte[] outBuf = new byte[2764800];
        frmNo = new int[1];

        if (this.owner.recordFile == null) {

            int resp = AVAPIs.avSendIOCtrl(this.avIndex, 808, StreamClient.intToBytes(1), 4);
            if (resp < 0) {

                Log.e("", "get channel count err");
            } else {
                int[] typeArr = new int[1];
                byte[] byteData = new byte[1024];
                // One read only: a reply of any other type is ignored with no retry.
                resp = AVAPIs.avRecvIOCtrl(this.avIndex, typeArr, byteData, byteData.length, 10000);
                if (resp < 0) {
                    Log.e("", "get channel count err");
                } else if (typeArr[0] == 809) {
                    int channelCount = bytesToInt(byteData);
                    Log.e("", "updata channelCount:" + channelCount);
                    if (channelCount > 0) {
                        this.owner.listener.onChannelCount(channelCount);
                    }
                }
            }
        }

        while (this.owner.running) {
            int[] actualFrameSize = new int[1];
            int[] expectedFrameSize = new int[1];

            int[] frameInfoSize = new int[1];

            int frameLength = AVAPIs.avRecvFrameData2(this.avIndex, outBuf, 2764800, actualFrameSize, expectedFrameSize, outHead, 24, frameInfoSize, frmNo);
            // -20012 sleeps 30 ms and polls again; an interrupt during the sleep ends the loop.
            if (frameLength == -20012) {
                try {
                    Thread.sleep(30);
                    continue;
                } catch (InterruptedException e) {
                    System.out.println(e.getMessage());
                    break;
                }
            } else if (frameLength == -20014) {
                System.out.printf("[%s] Lost video frame number[%d]\n", Thread.currentThread().getName(), frmNo[0]);
                // Resending the start command and waiting again means no FrameP is delivered until
                // a fresh FrameI arrives.
                AVAPIs.avSendIOCtrl(this.avIndex, this.owner.videoStartCmd, this.header, 8);
                waitingForIFrame = true;
            } else if (frameLength == -20013) {
                // -20013 polls again at once, without the sleep.
                continue;
            } else if (frameLength == -20015) {
                System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
                break;
            } else if (frameLength == -20016) {
                System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
                break;
            } else if (frameLength == -20010) {
                System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
                break;
            } else if (frameLength < 0) {
                // Any other negative code ends the loop, whereas the audio thread only logs it.
                System.out.printf("[%s] avRecvFrameData2() failed: %d\n", Thread.currentThread().getName(), frameLength);
                break;
            } else {
                // Header byte 2 picks the type: 1 is delivered as FrameI and ends the wait, and
                // any other value is delivered as FrameP, dropped while waitingForIFrame is set.
                int frameFlags = outHead[2];
                byte[] data = new byte[frameLength];
                System.arraycopy(outBuf, 0, data, 0, frameLength);
                if (frameFlags == 1) {
                    this.owner.frameCallback.onFrame(EyeFrameData.FrameType.FrameI, data);
                    waitingForIFrame = false;
                } else if (!waitingForIFrame) {
                    this.owner.frameCallback.onFrame(EyeFrameData.FrameType.FrameP, data);
                    System.out.println("Framep ppppppp");
                }
            }
        }
        // Reached on every exit, a stopClient request included; closeClient's closed flag keeps
        // its stop commands from repeating.
        this.owner.onClientError();
        System.out.printf("[%s] Exit\n", Thread.currentThread().getName());
    }
}
