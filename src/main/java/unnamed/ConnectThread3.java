/*
 * Finishes a connection on its own thread once startConnectAsync supplies a session id. It stores
 * the sid on the owner and takes an AV index from IOTCAPIs.c().a or, when that is negative, from
 * AVAPIs.a with the owner's password. For live view it then starts streaming and posts message 1
 * for the video thread; for playback it sends the record time and runs the owner's recvLoop. A
 * negative sid or index, or a cleared running flag, ends in the owner's error path.
 */
package unnamed;

import android.os.Message;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

class ConnectThread3 extends Thread {

    final StreamClient owner;
    private final int sid;

    ConnectThread3(StreamClient owner, int sid) {
        this.owner = owner;
        this.sid = sid;
    }

    @Override
    public void run() {
        this.owner.sid = this.sid;
        System.out.printf("Step 2: call IOTC_Connect_ByUID(%s).......\n" + this.owner.running + this.sid, this.owner.uid);
        if (this.sid < 0 || !this.owner.running) {
            this.owner.onClientErrorCode(this.sid);
            return;
        }
        this.owner.avIndex = IOTCAPIs.c().a(this.owner.uid, this.owner.channelNo);
        if (this.owner.avIndex < 0) {
            long[] servType = new long[1];
            servType[0] = -1;
            this.owner.avIndex = AVAPIs.a(this.sid, "admin", this.owner.password, 30, servType, this.owner.channelNo);
            if (this.owner.recordFile == null) {
                IOTCAPIs.c().a(this.owner.uid, this.owner.channelNo, this.owner.avIndex);
            }
        }
        System.out.printf("Step 3: call avClientStart(%d).......\n", this.owner.avIndex);
        if (this.owner.avIndex >= 0 && this.owner.running) {
            if (this.owner.recordFile == null) {
                if (this.owner.startIpcamStream(this.owner.avIndex)) {
                    Message msg = this.owner.handler.obtainMessage(1);
                    this.owner.handler.sendMessage(msg);
                    this.owner.listener.onStarted();
                    return;
                }
                this.owner.onClientError();
                return;
            }
            // Playback keeps the index in recordIndex, where closeClient later sends its stop
            // packet.
            this.owner.recordIndex = this.owner.avIndex;
            if (this.owner.sendRecordTime(this.owner.avIndex)) {
               this.owner.recvLoop(this.owner.password);
            }
        } else {
            System.out.printf("avClientStart failed[%d]\n", this.owner.avIndex);
            this.owner.onClientErrorCode(this.owner.avIndex);
        }
    }

}
