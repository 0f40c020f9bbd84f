/*
 * Drives one camera stream through AVAPIs and IOTCAPIs, for live view or, when a RecordFile2 is
 * given, recorded playback. A start method checks auth in the background unless the device already
 * holds state 1, runs the IOTCAPIs and AVAPIs setup steps, then passes the uid and itself to
 * IOTCAPIs.c().a. startConnectAsync takes a session id and continues on a ConnectThread3. Once an
 * AV index is open, ClientHandler messages start the receive threads, which share running, avIndex
 * and the callbacks kept here. Errors and stopClient end in closeClient, and talk uses a separate
 * static talkIndex.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;

import cn.obvotia.IOTCPotocal;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.sample.AVAPI.RecordFile2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class StreamClient implements StreamController {
    /**
     * Sent by VideoRecvThread with the header bytes after a lost frame.
     */
    final int videoStartCmd = 916;
    final int videoStopCmd = 917;
    /**
     * Makes closeClient act only once per start; both start methods clear it.
     */
    private boolean closed;
    private boolean talking;
    int channelNo;
    /**
     * Payload for ClientHandler message 5, which rewrites only byte 0.
     */
    byte[] controlBuf = {0, 100, 0, 0, 0, 0, 0, 0};
    Handler handler = new ClientHandler(this);
    ClientCallback listener;
    /**
     * Cleared by stopClient; the connect and receive loops check it and then stop or report an
     * error.
     */
    boolean running = true;
    private Device device;
    AudioCallback audioCallback;
    private boolean recvRunning;
    FrameCallback frameCallback;
    private LinkedList pendingList = new LinkedList();
    int avIndex;
    boolean audioRunning;
    /**
     * Static, so it is shared by all instances: the talk AV index, which is -1 until
     * startTalkServer succeeds.
     */
    static int talkIndex = -1;
    Thread audioThread;
    Thread videoThread;
    private int channelId;
    RecordFile2 recordFile;
    /**
     * If non-null, [0] is an open AV index and [1] its sid, reused instead of connecting; in that
     * case closeClient does not stop recordIndex.
     */
    private int[] recordIndexes;
    int recordIndex;
    int sid;
    String password;
    String uid;

    /**
     * Returns the eight bytes of a ControlHeader with channel 0 and zero Header bytes, or null if
     * writing throws.
     */
    static byte[] buildHeaderBytes() {
        byte[] buf = null;
        ControlHeader head = new ControlHeader();
        head.channel = 0;

        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bao);

        try {
            dos.write(head.toBytes());
            bao.close();
            dos.close();
        } catch (IOException e) {
            return buf;
        }
        return bao.toByteArray();
    }

    // little-endian
    private static int bytesToInt(byte[] bs) {
        // Byte 3 is shifted in first, so bs[0] ends up lowest: {1,0,0,0} gives 1.
        int w = 0;
        for (int i = 0; i < 4; i++) {
            w = (w << 8) | (bs[3 - i] & 0x00FF);
        }
        return w;
    }

    public StreamClient(ClientCallback listener) {
        this.listener = listener;
        Log.i("Client", "constructed");
    }

    /**
     * Uses the static talkIndex, so startTalkServer must have set it first.
     */
    public void sendAudioData(byte[] audio, byte[] frameInfo) {
        AVAPIs.avSendAudioData(talkIndex, audio, audio.length, frameInfo, frameInfo.length);
    }

    public boolean setAudioEnabled(boolean enable) {
        // Enabling posts message 2 so ClientHandler starts the audio thread. Disabling only clears
        // audioRunning, which the audio loop sees at its next check, and returns false whether or
        // not audio was running.
        if (enable) {
            this.audioRunning = true;
            Message msg = this.handler.obtainMessage(2);
            this.handler.sendMessage(msg);
            return true;
        } else if (!this.audioRunning) {
            return false;
        } else {
            this.audioRunning = false;
            return false;
        }
    }

    /**
     * Blocks the caller, calling AVAPIs.avServStart on the current sid with 31, the value
     * setTalkEnabled sends, until it returns a non-negative index or talking is cleared. talking
     * must already be true, or it returns at once with talkIndex -1.
     */
    public void startTalkServer() {
        Log.e("", "begin takl Server");
        talkIndex = -1;
        while (this.talking) {

            Log.e("", "sendServerReq");
            talkIndex = AVAPIs.avServStart(this.sid, null, null, 60, 0, 31);
            Log.e("", "avIndex_Talk:" + talkIndex);
            if (talkIndex >= 0) {
                Log.e("", "talk Server succ");
                break;
            }
        }
    }

    /**
     * Stores the auth state on the device and saves it through DeviceManager; state 1 makes the
     * next start skip the auth thread.
     */
    public void onSessionEnded(int state) {
        this.device.setAuthState(state);
        DeviceManager.getInstance().saveDevice(this.device.getDeviceId());

    }

    /**
     * Enabling sends command 848 with 31 and sets talking only if that send succeeds. Disabling
     * stops the talk server if one started, sends 849 and exits the server on the sid. Only a
     * successful enable returns true.
     */
    public boolean setTalkEnabled(boolean enable) {
        boolean result = true;
        int resp=0;
        if (enable) {
            resp = AVAPIs.avSendIOCtrl(this.avIndex, 848, MediaStreamPlayer.intToBytes(31), 4);
            Log.e("start talk", String.valueOf(resp));
            if (resp >= 0) {
                this.talking = true;
            } else {
                this.talking = false;
                return false;
            }
        } else if (!this.talking) {
            return false;
        } else {
            this.talking = false;

            if (talkIndex >= 0) {
                AVAPIs.avServStop(talkIndex);
            }
            resp = AVAPIs.avSendIOCtrl(this.avIndex, 849, MediaStreamPlayer.intToBytes(31), 4);
            if (this.sid >= 0) {
                AVAPIs.avServExit(this.sid, 31);
            }
            Log.e("stop talk", String.valueOf(resp));
            return false;

        }
        return result;
    }

    // big-endian
    public static byte[] intToBytes(int n) {
        // Most significant byte first: 1 gives {0,0,0,1}, and -1 gives four 0xFF bytes.
        byte[] bs2 = new byte[4];
        for (int i = 0; i < 4; i++) {
            bs2[i] = (byte) (n >>> ((3 - i) * 8));
        }
        return bs2;
    }

    /**
     * Closes first, then reports; the wrong-password case is decided by avIndex being -20009.
     */
    final void onClientError() {
        Log.e("", "ClientErr");
        closeClient();
        if (this.avIndex == -20009) {
            this.listener.onWrongPassword();
        } else {
            this.listener.onError();
        }
    }

    /**
     * Works like onClientError, but errCode is passed on unless avIndex is -20009.
     */
    final void onClientErrorCode(int errCode) {
        Log.e("", "ClientErr");
        closeClient();
        if (this.avIndex == -20009) {
            this.listener.onWrongPassword();
        } else {
            this.listener.onErrorCode(errCode);
        }
    }

    /**
     * running goes false before closeClient so the receive loops stop at their next check.
     */
    public void stopClient() {
        this.running = false;
        this.recvRunning = false;
        Log.i("Client", "Apply to stop Client\n");
        closeClient();
    }

    /**
     * device is set by the start methods, so call this only after one of them.
     */
    public int getViewState() {
        return device.getAuthState();

    }

    /**
     * Auth runs in parallel and does not gate the stream. A nonzero result from IOTCAPIs.a() leads
     * to IOTCAPIs.b(), whose result then decides; the AVAPIs step fails only on a negative result.
     * Either failure, or a cleared running flag, goes to onClientError.
     */
    public void startLive(Device device, String uid, int channelNo, String password, FrameCallback frameCallback, AudioCallback audioCallback) {
        this.device = device;
        if (getViewState() == 1) {
            Log.e("veri", "have succ");
        } else {
            new LiveAuthThread(this, uid).start();
        }
        this.running = true;
        if (this.running) {
            this.closed = false;
            this.uid = uid;
            this.password = password;

            Log.i("Client", "Apply to start client\n");

            this.running = true;
            this.frameCallback = frameCallback;

            this.audioCallback = audioCallback;
            this.channelNo = channelNo;
            System.out.println("StreamClient start...");

            int nInitState = IOTCAPIs.a();
            if (nInitState != 0) {
                nInitState = IOTCAPIs.b();
            }
            System.out.printf("IOTC_Initialize() ret = %d\n", nInitState);
            if (nInitState != 0 || !this.running) {
                System.out.printf("IOTCAPIs_Device exit...!!\n");
                onClientError();
                return;
            }
            nInitState = AVAPIs.a();
            if (nInitState < 0) {
                nInitState = AVAPIs.b();
            }
            System.out.printf("AVAPIs.avInitialize(3) [%d]\n", nInitState);
            if (nInitState < 0 || !this.running) {
                onClientError();
            } else {
                IOTCAPIs.c().a(this.uid, this);
            }
        }
    }

    /**
     * Works like startLive, with two differences. A -3 from the first setup step also counts as
     * success. A recordArr with both entries non-negative skips connecting: the record time is
     * sent on that index and recvLoop runs on the calling thread.
     */
    public void startRecordPlayback(Device device, String uid, int channelNo, String password, RecordFile2 recordInfo, int[] recordArr, FrameCallback frameCallback, AudioCallback audioCallback) {
        this.device = device;
        if (getViewState() == 1) {
            Log.e("veri", "have succ");
        } else {
            new RecordAuthThread(this, uid).start();
        }
        this.running = true;
        Log.e("", "startRecode");
        if (this.running) {
            this.closed = false;
            this.uid = uid;
            this.password = password;
            this.recordFile = recordInfo;

            this.recordIndexes = recordArr;
            this.running = true;
            this.frameCallback = frameCallback;
            this.audioCallback = audioCallback;
            this.channelNo = channelNo;
            System.out.println("StreamClient start...");
            int nInitState = IOTCAPIs.a();
            if (nInitState != 0 && nInitState != -3) {
                nInitState = IOTCAPIs.b();
            }
            System.out.printf("IOTC_Initialize() ret = %d\n", nInitState);
            if ((nInitState == 0 || nInitState == -3) && this.running) {
                nInitState = AVAPIs.a();
                if (nInitState < 0) {
                    nInitState = AVAPIs.b();
                }
                if (nInitState < 0 || !this.running) {
                    onClientError();
                    return;
                }
                // reuse an already open session: [0] = avIndex, [1] = sid
                if (recordArr != null && recordArr[0] >= 0 && recordArr[1] >= 0) {
                    this.avIndex = recordArr[0];
                    this.recordIndex = this.avIndex;
                    this.sid = recordArr[1];
                    if (sendRecordTime(this.avIndex)) {
                        this.recvLoop(this.password);
                        return;
                    }
                    return;
                }
                IOTCAPIs.c().a(this.uid, this);
                return;
            }
            System.out.printf("IOTCAPIs_Device exit...!!\n");
            onClientError();
        }
    }

    /**
     * Sends the playback start time on avIndex; a failed send or a cleared running flag closes the
     * client through onClientError and returns false.
     */
    final boolean sendRecordTime(int avIndex) {
        boolean ok = true;
        IOTCPotocal.STimeDay sTimeDay = this.recordFile.stTimeDay;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1; the time then goes back 8 hours, so
        // 03:00 is sent as 19:00 of the previous day.
        calendar.set(sTimeDay.year, sTimeDay.month - 1, sTimeDay.day, sTimeDay.hour, sTimeDay.minute, sTimeDay.second);
        calendar.add(Calendar.HOUR_OF_DAY, -8);
        IOTCPotocal.STimeDay sTimeDay2 = new IOTCPotocal.STimeDay(calendar);
        // closeClient later sends the same time with arguments 0, 1, 0 instead of channelNo, 16,
        // 0.
        SessionPacket sessionPacket = new SessionPacket(this.channelNo, 16, 0, sTimeDay2);
        int ret = AVAPIs.avSendIOCtrl(avIndex, sessionPacket.getType(), sessionPacket.toBytes(), sessionPacket.getSize());
        System.out.println("sendRecodeArr:" + Arrays.toString(sessionPacket.toBytes()));
        System.out.println("sendRecodeArrTime:" + Arrays.toString(sTimeDay2.serialize()));
        if (ret < 0 || !this.running) {
            System.out.printf("start_ipcam_stream failed[%d]\n", ret);
            onClientError();
            ok = false;
        }
        return ok;
    }

    /**
     * Takes a session id and hands the rest of the connection to a ConnectThread3, so the caller
     * does not wait.
     */
    @Override
    public void startConnectAsync(int sid) {
        Log.e("", "sid:" + sid);
        new ConnectThread3(this, sid).start();
    }

    /**
     * Returns the body of a 200 response, or null on another status or an exception. The buffer is
     * sized from Content-Length, and any bytes left after an early end of stream stay zero.
     */
    private byte[] httpGet(String url) {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            if (httpURLConnection.getResponseCode() == 200) {
                byte[] body = new byte[httpURLConnection.getContentLength()];
                InputStream in = httpURLConnection.getInputStream();
                // a single read may return only part of the body
                int off = 0;
                while (off < body.length) {
                    int n = in.read(body, off, body.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
                return body;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Puts fixed and configured values into query parameters, each passed through ByteCipher.crypt
     * then Base64Codec.encode, and fetches the reply with httpGet. It reverses the encoding with a
     * second key and returns true only if the XML's Result element has value 1; no reply returns
     * false.
     */
    boolean verifyAuth(String uid) {
        String s = "123456";
        byte[] encodeRC4Byte = ByteCipher.crypt(s.getBytes(), "AUTH_KEY_PLACEHOLDER");
        String base64result = new String(Base64Codec.encode(encodeRC4Byte));
        String s2 = ChannelConfig.userName;
        String s3 = "AUTH_KEY_PLACEHOLDER";
        byte[] encodeRC4Byte2 = ByteCipher.crypt(s2.getBytes(), s3);
        String base64result2 = new String(Base64Codec.encode(encodeRC4Byte2));
        String password = ChannelConfig.userPassword;
        byte[] encodeRC4Byte3 = ByteCipher.crypt(password.getBytes(), s3);
        String base64result3 = new String(Base64Codec.encode(encodeRC4Byte3));
        // clientType 1 sends 2 and clientType 2 sends 4; any other type leaves the code empty.
        String platformCode = "";
        if (ChannelConfig.clientType == 1) {
            platformCode = "2";
        } else if (ChannelConfig.clientType == 2) {
            platformCode = "4";
        }
        byte[] encodeRC4Byte4 = ByteCipher.crypt(platformCode.getBytes(), s3);
        String base64result4 = new String(Base64Codec.encode(encodeRC4Byte4));
        byte[] encodeRC4Byte5 = ByteCipher.crypt(ChannelConfig.version.getBytes(), "AUTH_KEY_PLACEHOLDER");
        String base64result5 = new String(Base64Codec.encode(encodeRC4Byte5));
        byte[] encodeRC4Byte6 = ByteCipher.crypt(uid.getBytes(), "AUTH_KEY_PLACEHOLDER");
        String base64result6 = new String(Base64Codec.encode(encodeRC4Byte6));
        String url = String.format("http://auth.example/p2p_auth.php?M=%s&I=%s&P=%s&D=%s&N=%s&L=%s&O=%s&V=%s&T=%s", "", base64result, "", "", base64result2, base64result3, base64result4, base64result5, base64result6);
        Log.e("", "url:" + url);
        byte[] httpGet = this.httpGet(url);
        if (httpGet == null) {
            return false;
        }
        byte[] decodeRC4Byte = ByteCipher.crypt(Base64Codec.decode(httpGet), "RESPONSE_KEY_PLACEHOLDER");
        String decryptStr = new String(decodeRC4Byte);
        Log.e("", "response:" + decryptStr);
        XmlPullParser newPullParser = Xml.newPullParser();
        int intValue = 0;
        try {
            newPullParser.setInput(new StringReader(decryptStr));
            int eventType = newPullParser.getEventType();
            // In XmlPullParser, event 1 is END_DOCUMENT and 2 is START_TAG; the last Result tag
            // wins, and a parse error keeps the value read so far.
            while (eventType != 1) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (name.equals("Result")) {
                        intValue = Integer.parseInt(newPullParser.getAttributeValue(null, "value"));
                    }
                }
                newPullParser.next();
                eventType = newPullParser.getEventType();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        Log.e("", "value:" + intValue);
        if (intValue == 1) {
            return true;
        }
        return false;
    }

    /**
     * Sends command 511 and, in live view only, 768, each with eight zero bytes. Returns false if
     * a send fails or running was cleared, and does not close the client itself.
     */
    public boolean startIpcamStream(int avIndex) {
        boolean ok = true;
        int ret = AVAPIs.avSendIOCtrl(avIndex, 511, new byte[8], 8);
        System.out.println("avSendIOCtrl(" + avIndex + ",511)");
        if (ret < 0 || !this.running) {
            System.out.printf("start_ipcam_stream failed[%d]\n", ret);
            ok = false;
        } else {
            if (this.recordFile == null) {
                ret = AVAPIs.avSendIOCtrl(avIndex, 768, new byte[8], 8);
                System.out.println("avSendIOCtrl(" + avIndex + ",768)");
            }
            if (ret < 0 || !this.running) {
                System.out.printf("start_ipcam_stream failed[%d]\n", ret);
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Waits on avIndex for an IO control reply, up to 30000 ms per read, allowing three failed
     * reads. The first successful read ends the loop: type 795 gives a channel id used to open a
     * new AV index on the same sid, and if streaming starts, message 3 starts the video thread.
     * Any other outcome reports an error.
     */
    void recvLoop(String password) {
        this.recvRunning = true;
        boolean started = false;
        int triesLeft = 3;
        Log.e("", "recvThread start");
        byte[] ioBuf = new byte[1024];
        int[] typeArr = new int[1];
        while (this.recvRunning && triesLeft > 0 && this.running) {
            int recvPackage = AVAPIs.avRecvIOCtrl(this.avIndex, typeArr, ioBuf, ioBuf.length, 30000);
            if (recvPackage < 0) {
                Log.e("RecvThread", triesLeft + "失败, ret:" + recvPackage);
                triesLeft--;
                // Running out of tries, or a stop request, reports the error here.
                if ((triesLeft <= 0 || !this.running) && !started) {
                    this.recvRunning = false;
                    onClientError();
                    return;
                }
            } else {
                recvPackage = typeArr[0];
                Log.e("RecvThread", "成功, type:" + String.format("%1$#x", recvPackage));
                if (recvPackage == 795) {
                    byte[] idBytes = new byte[4];
                    System.arraycopy(ioBuf, 4, idBytes, 0, 4);
                    // Little-endian, so bytes 4 to 7 holding 5,0,0,0 give channel 5.
                    this.channelId = bytesToInt(idBytes);
                    System.out.println("channel ID" + this.channelId);
                    long[] servType = new long[1];
                    servType[0] = -1;
                    this.avIndex = AVAPIs.a(this.sid, "admin", password, 30, servType, this.channelId);
                    System.out.println("sid:" + this.sid);


                    System.out.println("new avIndex" + this.avIndex);
                    if (this.avIndex < 0) {
                        onClientError();
                        return;
                    }
                    // Passes the new index to IOTCAPIs.c().a with the uid and channel id, as
                    // ConnectThread3 does.
                    IOTCAPIs.c().a(this.uid, this.channelId, this.avIndex);
                    if (startIpcamStream(this.avIndex)) {
                        System.out.println("startIpcamStream:true");
                        this.handler.sendMessage(this.handler.obtainMessage(3));
                        this.listener.onStarted();
                        started = true;
                        this.recvRunning = false;
                        Log.e("", "send start record message");
                    }
                }
                this.recvRunning = false;
            }
        }
        if (!started) {
            onClientError();
        }
    }

    final void notifyReady() {
        this.listener.onReady();
    }

    /**
     * Acts once per start. It sends 767 on avIndex, plus 769 in live view; in playback it sends
     * the session packet built with 0, 1, 0 on recordIndex. It then calls IOTCAPIs.c().a with uid,
     * this and channelNo, and stops recordIndex only when it was not supplied through recordArr.
     */
    private void closeClient() {
        if (!this.closed) {
            Log.e("", "close");
            this.closed = true;

            AVAPIs.avSendIOCtrl(this.avIndex, 767, new byte[1], 1);
            if (this.recordFile == null) {
                AVAPIs.avSendIOCtrl(this.avIndex, 769, new byte[1], 1);
            }
            if (this.recordFile != null) {
                IOTCPotocal.STimeDay sTimeDay = this.recordFile.stTimeDay;
                Calendar calendar = Calendar.getInstance();
                calendar.set(sTimeDay.year, sTimeDay.month - 1, sTimeDay.day, sTimeDay.hour, sTimeDay.minute, sTimeDay.second);
                calendar.add(Calendar.HOUR_OF_DAY, -8);
                IOTCPotocal.STimeDay sTimeDay2 = new IOTCPotocal.STimeDay(calendar);
                SessionPacket sessionPacket = new SessionPacket(0, 1, 0, sTimeDay2);
                AVAPIs.avSendIOCtrl(this.recordIndex, sessionPacket.getType(), sessionPacket.toBytes(), sessionPacket.getSize());
            }
            IOTCAPIs.c().a(this.uid, this, this.channelNo);

            if (this.recordFile != null && this.recordIndexes == null) {
                AVAPIs.avClientStop(this.recordIndex);
            }
        }

    }

    // little-endian
    public static final short readShort(byte[] bs, int offset) {
        // bs[offset] is the low byte: 0x4E, 0x01 gives 334, and a set high bit makes the result
        // negative.
        return (short) ((bs[offset] & 255) | ((bs[offset + 1] & 255) << 8));
    }
}
