package com.tutk.IOTC;

/**
 * Stand-in for the P2P library's AV module (native in the original): the calls the app makes,
 * answered by StandInCamera. The error codes are the library's.
 */
public class AVAPIs {
    /** avInitialize: this stand-in needs no set-up. */
    public static int a() {
        return 0;
    }

    /** avInitialize again, after a failed first call. */
    public static int b() {
        return 0;
    }

    /** avClientStart: logs in to the camera's AV channel; the avIndex, or an error code. */
    public static int a(int sid, String account, String password, long timeoutSec, long[] servType, int channel) {
        return StandInCamera.clientStart(sid, account, password, channel);
    }

    public static int avClientStop(int avIndex) {
        return StandInCamera.channels.remove(avIndex) == null ? StandInCamera.AV_ER_INVALID_ARG : 0;
    }

    public static int avSendIOCtrl(int avIndex, int type, byte[] buf, int size) {
        StandInCamera.Channel channel = StandInCamera.channels.get(avIndex);
        if (channel == null) {
            return StandInCamera.AV_ER_INVALID_ARG;
        }
        byte[] data = new byte[Math.max(size, 8)];
        System.arraycopy(buf, 0, data, 0, size); // the library reads size bytes of buf
        return channel.ioctrl(type, data);
    }

    public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int max, int timeoutMs) {
        StandInCamera.Channel channel = StandInCamera.channels.get(avIndex);
        try {
            return channel == null ? StandInCamera.AV_ER_INVALID_ARG : channel.reply(type, buf, max, timeoutMs);
        } catch (InterruptedException e) {
            return StandInCamera.AV_ER_TIMEOUT;
        }
    }

    public static int avRecvFrameData2(int avIndex, byte[] buf, int max, int[] received, int[] frameSize,
            byte[] info, int infoMax, int[] infoSize, int[] frameNo) {
        // Only buf and info are filled here. received, frameSize, infoSize and frameNo stay as
        // they were, and max is not checked, whereas the library reports the sizes and the frame
        // number through them.
        StandInCamera.Channel channel = StandInCamera.channels.get(avIndex);
        return channel == null ? StandInCamera.AV_ER_INVALID_ARG : channel.video(buf, info);
    }

    public static int avCheckAudioBuf(int avIndex) {
        StandInCamera.Channel channel = StandInCamera.channels.get(avIndex);
        return channel == null ? StandInCamera.AV_ER_INVALID_ARG : channel.audioFrames();
    }

    public static int avRecvAudioData(int avIndex, byte[] buf, int max, byte[] info, int infoMax, int[] frameNo) {
        StandInCamera.Channel channel = StandInCamera.channels.get(avIndex);
        return channel == null ? StandInCamera.AV_ER_INVALID_ARG : channel.audio(buf, info);
    }

    /** avServStart: the phone serves talk audio on the channel; the camera connects to it. */
    public static int avServStart(int sid, String account, String password, long timeoutSec, long servType, int channel) {
        try {
            return StandInCamera.talkStart(sid, timeoutSec);
        } catch (InterruptedException e) {
            return StandInCamera.AV_ER_TIMEOUT;
        }
    }

    public static int avServStop(int avIndex) {
        return avClientStop(avIndex);
    }

    /** Ends a waiting avServStart. */
    public static int avServExit(int sid, int channel) {
        StandInCamera.exits.add(sid);
        return 0;
    }

    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] info, int infoSize) {
        StandInCamera.Channel channel = StandInCamera.channels.get(avIndex);
        return channel == null ? StandInCamera.AV_ER_INVALID_ARG : channel.talk(data, size, info);
    }
}
