package com.tutk.IOTC;

import com.audio.g711adec;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a camera behind the P2P library, in this process: it is online, found by its UID,
 * from its construction on. It takes the view account "admin" with its password, answers the IO
 * controls, sends H.264 video (10 pictures a second) that it draws and encodes with JCodec, sends
 * G.711 A-law audio (a 1 kHz tone), and takes the talk audio the phone sends.
 */
public class StandInCamera {
    static final int IOTC_ER_DEVICE_OFFLINE = -90;
    static final int AV_ER_INVALID_ARG = -20000, AV_ER_WRONG_VIEWACCorPWD = -20009,
            AV_ER_INVALID_SID = -20010, AV_ER_TIMEOUT = -20011, AV_ER_DATA_NOREADY = -20012,
            AV_ER_LOSED_THIS_FRAME = -20014, AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    static final int AUDIO_CODEC_G711A = 138;

    private static final Map<String, StandInCamera> online = new ConcurrentHashMap<>();
    private static final Map<Integer, StandInCamera> sessions = new ConcurrentHashMap<>();
    static final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger();
    static final java.util.Set<Integer> exits = ConcurrentHashMap.newKeySet();

    final String uid;
    final String password;
    final int channelCount;
    volatile int width, height;
    /** The IO control types received, in order. */
    public final List<Integer> ioctrls = new CopyOnWriteArrayList<>();
    /** The talk audio received (A-law bytes) and the codec id in its header. */
    public final ByteArrayOutputStream talkAudio = new ByteArrayOutputStream();
    public volatile int talkCodec;
    /** The time (STimeDay, 8 bytes) of the recording last asked for. */
    public volatile byte[] playbackTime;
    /** The P-frames sent after the last lost frame, before the I-frame the phone asked for. */
    public final List<byte[]> sentBeforeKeyFrame = new CopyOnWriteArrayList<>();
    volatile boolean speaker, closed;
    private volatile boolean loseFrame;
    private volatile int playbackChannels;

    public StandInCamera(String uid, String password, int width, int height, int channelCount) {
        this.uid = uid;
        this.password = password;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        online.put(uid, this);
    }

    /** The next video frame the camera sends is lost on the way. */
    public void loseFrame() {
        loseFrame = true;
    }

    /** The camera's pictures have this size from the next frame on. */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The library frees the camera's AV channels. */
    public void freeChannels() {
        channels.values().removeIf(channel -> channel.camera() == this);
    }

    /** The camera closes its sessions. */
    public void closeSession() {
        closed = true;
    }

    /** IOTC_Connect_ByUID: a session id, or the offline code for a UID that no camera has. */
    static int connect(String uid) {
        StandInCamera camera = online.get(uid);
        if (camera == null) {
            return IOTC_ER_DEVICE_OFFLINE;
        }
        int sid = nextId.getAndIncrement();
        sessions.put(sid, camera);
        return sid;
    }

    /** IOTC_Session_Close. */
    static void disconnect(int sid) {
        sessions.remove(sid);
    }

    /** avClientStart: the camera's live channels, and the playback channels it has opened. */
    static int clientStart(int sid, String account, String password, int channel) {
        StandInCamera camera = sessions.get(sid);
        if (camera == null) {
            return AV_ER_INVALID_SID;
        }
        if (!"admin".equals(account) || !camera.password.equals(password)) {
            return AV_ER_WRONG_VIEWACCorPWD;
        }
        if (channel >= camera.channelCount + camera.playbackChannels) {
            return AV_ER_TIMEOUT;
        }
        int avIndex = nextId.getAndIncrement();
        channels.put(avIndex, camera.new Channel(channel >= camera.channelCount));
        return avIndex;
    }

    /** avServStart: waits until the camera, told to play the phone's talk, connects to it. */
    static int talkStart(int sid, long timeoutSec) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutSec * 1000;
        StandInCamera camera;
        exits.remove(sid);
        while ((camera = sessions.get(sid)) != null && !camera.speaker) {
            if (System.currentTimeMillis() > end || exits.remove(sid)) {
                return AV_ER_TIMEOUT;
            }
            Thread.sleep(20);
        }
        if (camera == null) {
            return AV_ER_INVALID_SID;
        }
        int avIndex = nextId.getAndIncrement();
        channels.put(avIndex, camera.new Channel(false));
        return avIndex;
    }

    /** One AV channel at the camera: live, playback, or the phone's talk channel. */
    final class Channel {
        final boolean playback;
        final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        private H264Encoder encoder;
        private boolean video, audio, waitingForKey;
        private int frame, keyFrameAt, encodedWidth;
        private long nextFrameTime, audioStart, audioFrames;

        Channel(boolean playback) {
            this.playback = playback;
        }

        StandInCamera camera() {
            return StandInCamera.this;
        }

        synchronized int ioctrl(int type, byte[] data) {
            if (closed) {
                return AV_ER_SESSION_CLOSE_BY_REMOTE;
            }
            ioctrls.add(type);
            ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            if (type == 511) {
                video = true;
            } else if (type == 767) {
                video = false;
            } else if (type == 768) {
                audio = true;
                audioStart = System.currentTimeMillis();
                audioFrames = 0;
            } else if (type == 769) {
                audio = false;
            } else if (type == 808) {
                replies.add(new Object[] {809, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(channelCount).array()});
            } else if (type == 794 && in.getInt(4) == 16) {
                playbackTime = java.util.Arrays.copyOfRange(data, 12, 20);
                int playbackChannel = channelCount + playbackChannels++;
                replies.add(new Object[] {795, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(16).putInt(playbackChannel).array()});
            } else if (type == 848) {
                speaker = true;
            } else if (type == 849) {
                speaker = false;
            } else if (type == 916) {
                // two P-frames are already on their way when the request arrives
                keyFrameAt = frame + 2;
            }
            return 0;
        }

        /** avRecvFrameData2: the next frame, drawn and encoded when it is due. */
        synchronized int video(byte[] buf, byte[] info) {
            if (closed) {
                return AV_ER_SESSION_CLOSE_BY_REMOTE;
            }
            long now = System.currentTimeMillis();
            if (!video || now < nextFrameTime) {
                return AV_ER_DATA_NOREADY;
            }
            nextFrameTime = now + 100;
            int width = StandInCamera.this.width, height = StandInCamera.this.height;
            Picture picture = Picture.create(width, height, ColorSpace.YUV420J);
            byte[] luma = picture.getPlaneData(0);
            for (int i = 0; i < luma.length; i++) {
                int x = i % width, y = i / width;
                luma[i] = (byte) ((playback ? y : x) * 4 + frame * 8 - 128);
            }
            if (frame++ == keyFrameAt || encodedWidth != width) {
                // a new encoder starts with an I-frame; then one every 10 s
                encodedWidth = width;
                encoder = H264Encoder.createH264Encoder();
                encoder.setKeyInterval(100);
            }
            ByteBuffer out = ByteBuffer.allocate(encoder.estimateBufferSize(picture));
            VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, out);
            boolean key = encoded.isKeyFrame();
            ByteBuffer encodedData = encoded.getData();
            byte[] data = new byte[encodedData.remaining()];
            encodedData.get(data);
            if (loseFrame) {
                loseFrame = false;
                waitingForKey = true;
                sentBeforeKeyFrame.clear();
                return AV_ER_LOSED_THIS_FRAME;
            }
            waitingForKey &= !key;
            if (waitingForKey) {
                sentBeforeKeyFrame.add(data);
            }
            System.arraycopy(data, 0, buf, 0, data.length);
            info[2] = (byte) (key ? 1 : 0);
            return data.length;
        }

        /** avCheckAudioBuf: the audio frames (40 ms each) due and not yet taken, at most 25. */
        synchronized int audioFrames() {
            if (closed) {
                return AV_ER_SESSION_CLOSE_BY_REMOTE;
            }
            if (!audio) {
                return 0;
            }
            long due = (System.currentTimeMillis() - audioStart) / 40;
            audioFrames = Math.max(audioFrames, due - 25);
            return (int) (due - audioFrames);
        }

        /** avRecvAudioData: 320 samples of the tone, A-law encoded. */
        synchronized int audio(byte[] buf, byte[] info) {
            if (audioFrames() <= 0) {
                return AV_ER_DATA_NOREADY;
            }
            ByteBuffer pcm = ByteBuffer.allocate(640).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 320; i++) {
                long t = audioFrames * 320 + i;
                pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 1000 * t / 8000)));
            }
            pcm.flip();
            audioFrames++;
            ByteBuffer out = ByteBuffer.wrap(buf);
            info[0] = (byte) AUDIO_CODEC_G711A;
            info[1] = 0;
            return g711adec.EncodeOneFrame(0L, pcm, out);
        }

        /** The phone's talk audio, if the camera still plays it. */
        synchronized int talk(byte[] data, int size, byte[] info) {
            if (!speaker) {
                return AV_ER_INVALID_ARG;
            }
            talkCodec = info[0] & 0xFF | (info[1] & 0xFF) << 8;
            talkAudio.write(data, 0, size);
            return 0;
        }

        int reply(int[] type, byte[] buf, int max, int timeoutMs) throws InterruptedException {
            Object[] reply = replies.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (reply == null) {
                return AV_ER_TIMEOUT;
            }
            byte[] data = (byte[]) reply[1];
            type[0] = (Integer) reply[0];
            System.arraycopy(data, 0, buf, 0, Math.min(max, data.length));
            return data.length;
        }
    }
}
