/*
 * Turns StreamClient's message codes into actions on the Handler's thread: 1 and 3 start a video
 * receive thread, 2 starts an audio one, and 5 sends controlBuf with arg1 in byte 0. Other codes
 * are ignored. Each thread takes the owner's avIndex as it is when the message is handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tutk.IOTC.AVAPIs;

class ClientHandler extends Handler {
    final StreamClient owner;

    ClientHandler(StreamClient owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        byte[] buf;
        switch (message.what) {
            default: {
                return;
            }
            case 1: {
                this.owner.videoThread = new Thread(new VideoRecvThread(this.owner, this.owner.avIndex), "Video Thread");
                this.owner.videoThread.setPriority(3);
                this.owner.videoThread.start();
                return;
            }
            case 2: {
                this.owner.audioThread = new Thread(new AudioRecvThread(this.owner, this.owner.avIndex), "Audio Thread");
                this.owner.audioThread.setPriority(3);
                this.owner.audioThread.start();
                return;
            }
            case 3: {
                this.owner.videoThread = new Thread(new VideoRecvThread(this.owner, this.owner.avIndex), "Video Thread");
                this.owner.videoThread.setPriority(3);
                this.owner.videoThread.start();
                return;
            }
            case 5: {
                // Writes into the shared controlBuf, so bytes 1 to 7 keep their earlier values.
                buf = this.owner.controlBuf;
                buf[0] = (byte) message.arg1;
                AVAPIs.avSendIOCtrl(this.owner.avIndex, 4097, buf, 8);
                return;
            }
        }
    }
}
