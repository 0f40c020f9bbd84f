/*
 * Manages one camera stream session. startStream or startPlayback runs PlayerStarter on a new
 * thread, and PlayerStarter hands frameQueue and frameReader to the StreamClient, which calls back
 * into this ClientCallback. onStarted then loops while decoding is true: it decodes H.264 frames
 * into RGB and a Bitmap and posts codes to PlayerHandler, which calls every listener. Audio
 * playback (AudioPlayThread) and talk (TalkRecorder) run on their own threads and share fields
 * such as playing, talking, audioCodec, audioTrack and audioBuffer with this object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.gooclinet.adapter.EyeFrameData;
import com.torbenix.p2p.DecSpeex;
import com.tutk.sample.AVAPI.RecordFile2;
import com.video.h264.LysH264Decode;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class MediaStreamPlayer implements ClientCallback {
	boolean playing;
	boolean talking;
	boolean playbackMode;
	int             audioCodec;
	CameraInfo camera;
	RecordFile2     recordFile;
	int[]           recordIndexes;
	StreamClient  engine;
	FrameCallback frameQueue;
	EyeFrameData latestFrame;
	AudioCallback frameReader;
	String uid = "12345678901234567890";
	private boolean clientError;
	private ByteBuffer pictureBuffer = null;
	private LysH264Decode videoDecoder = null;
	private PictureInfo pictureInfo = null;
	Bitmap frameBitmap = null;
	ByteBuffer audioBuffer = null;
	/**
	 * Byte size of the G.711 decode target that AudioPlayThread allocates lazily into audioBuffer.
	 */
	int audioBufferSize = 1024;
	AudioTrack audioTrack;
	/**
	 * onStarted sets this true and startStream resets it to false; onError and onErrorCode post
	 * their message only while it is false.
	 */
	private boolean stopped;
	/**
	 * Keeps onStarted's decode loop running. It is cleared by stopStream and by both error
	 * callbacks, which can run on threads other than the decode loop.
	 */
	private volatile boolean decoding;
	/**
	 * Holds PlayerListener objects. StreamManager stops and drops the stream once this list is
	 * empty.
	 */
	LinkedList listeners = new LinkedList();
	/**
	 * While true, end and error callbacks post nothing to the handler.
	 */
	boolean paused = false;
	Handler handler;
	Runnable talkTask;

	public MediaStreamPlayer(String uid, PlayerListener listener, CameraInfo camera) {
		// The no-argument Handler binds to the current thread's looper, so this constructor must
		// run on a thread that has one, such as the main thread.
		this.handler = new PlayerHandler(this);
		this.talkTask = new TalkRecorder(this);
		this.engine = new StreamClient(this);
		this.listeners.add(listener);
		this.uid = uid;
		this.camera = camera;
		Log.e("", "UID:" + uid);
	}

	/**
	 * Returns true only when a decoder exists, DecodeOneFrameEx returns a positive value, and the
	 * RGB conversion yields a pictureInfo whose size is above zero.
	 */
	private boolean decodeFrame(EyeFrameData frame) {
		boolean decoded = false;
		if (frame != null) {
			byte[] data = frame.getData();
			if ((data != null) && (data.length > 0)) {
				if (this.videoDecoder == null) {
					Log.v("EyeSourceTransNet", "decodeFrame - decoder not init");
				} else {
					try {
						if (this.videoDecoder.DecodeOneFrameEx(data, data.length) <= 0)
							return decoded;
						// The picture buffer is sized from the decoded frame and reused until a
						// larger picture needs more room.
						int width = this.videoDecoder.GetPictureWidth();
						int height = this.videoDecoder.GetPictureHeight();
						// The needed capacity is 2*(width+10)*height; for example, 640x480 needs
						// 2*650*480 = 624,000 bytes.
						if (this.pictureBuffer == null || this.pictureBuffer.capacity() < 2 * (width + 10) * height) {
							try {
								this.videoDecoder.GetPictureWidth();
								this.videoDecoder.GetPictureHeight();
								this.pictureBuffer = ByteBuffer.allocate(2 * (width + 10) * height);
							} catch (IllegalArgumentException e) {
								return decoded;
							}
						}
						this.pictureInfo = this.videoDecoder.Yuv2Rgb3(this.pictureBuffer);
					} catch (Exception e) {
						Log.e("Eye**Net", "decode ERROR!!");
						return decoded;
					}
					// Resets the position so the next reader of pictureBuffer starts at its
					// beginning.
					this.pictureBuffer.position(0);
					if ((this.pictureInfo != null) && (this.pictureInfo.size > 0)) {
						decoded = true;
					} else {
						Log.e("", "decode fail");
					}
				}
			} else {
				Log.v("EyeSourceTransNet", "decodeFrame - wrong frame");
			}
		}
		return decoded;
	}

	/**
	 * Little-endian: the low byte comes first. For example, 144 (0x0090) becomes {0x90, 0x00}.
	 */
	static byte[] shortToBytes(short s) {
		byte[] bytes = new byte[2];
		bytes[1] = (byte) ((s & 65280) >> 8);
		bytes[0] = (byte) (s & 255);
		return bytes;
	}

	/**
	 * Little-endian: pass j stores bits 24-8j at index 3-j. For example, 0x01020304 becomes {0x04,
	 * 0x03, 0x02, 0x01}.
	 */
	static byte[] intToBytes(int value) {
		byte[] bytes = new byte[4];
		for (int j = 0;; j++) {
			if (j >= 4)
				return bytes;
			bytes[(3 - j)] = (byte) (value >>> 24 - j * 8);
		}
	}

	/**
	 * Passes the previous frameBitmap to the converter along with the buffer. It clears the bitmap
	 * to null whenever there is no picture with a positive size, width and height.
	 */
	private void updateBitmap() {
		if ((this.pictureInfo != null) && (this.pictureBuffer != null)) {
			int width = this.pictureInfo.width;
			int height = this.pictureInfo.height;
			if ((this.pictureInfo.size > 0) && (width > 0) && (height > 0)) {
				this.frameBitmap = BitmapConverter.convert(this.frameBitmap, this.pictureBuffer, width, height);
			} else {
				this.frameBitmap = null;
			}
		} else {
			this.frameBitmap = null;
		}
	}

	/**
	 * An existing decoder is destroyed and re-initialised on the same object; otherwise a new one
	 * is made. Any exception returns false, and then onStarted posts no DECODE_VIDEO_START.
	 */
	private boolean initDecoder() {
		boolean initialized = false;
		try {
			if (this.videoDecoder != null)
				this.videoDecoder.destroy();
			else
				this.videoDecoder = new LysH264Decode();
			this.videoDecoder.init();
			Log.e("", "initVideoDecoder end");
			initialized = true;
		} catch (Exception e) {
		}
		return initialized;
	}

	/**
	 * Frees the decoder, both queues and both buffers, and drops any pending frame, start and end
	 * messages so listeners get none of them afterwards. DECODE_ERROR messages are not removed.
	 */
	private void destroyDecoder() {
		Log.e("", "destoryDecoder begin");
		if (this.videoDecoder != null) {
			this.videoDecoder.destroy();
			this.videoDecoder = null;
		}
		if (this.frameQueue != null) {
			this.frameQueue.release();
			this.frameQueue = null;
		}
		if (this.frameReader != null) {
			this.frameReader.release();
			this.frameReader = null;
		}
		if (this.pictureBuffer != null) {
			this.pictureBuffer.clear();
			this.pictureBuffer = null;
		}
		if (this.audioBuffer != null) {
			this.audioBuffer.clear();
			this.audioBuffer = null;
		}
		if (handler != null) {
			handler.removeMessages(DECODE_FRAME);
			handler.removeMessages(DECODE_VIDEO_START);
			handler.removeMessages(DECODE_END);
		}
		Log.e("", "destoryDecoder end");
	}

	/**
	 * Returns a recorder that is already recording at 8 kHz, mono, 16-bit, using the minimum
	 * buffer size. The caller must stop and release it.
	 */
	final AudioRecord createAudioRecord() {
		int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		Log.e("recBufSize", String.valueOf(bufferSize));
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		audioRecord.startRecording();
		return audioRecord;
	}

	@Override
	public void onError() {
		// Clearing decoding lets onStarted's loop exit once its current wait returns.
		clientError = false;
		Log.e("", "nvr onClientErr");
		decoding = false;
		if (paused)
			return;
		if (!stopped) {
			handler.sendEmptyMessage(DECODE_END);
		}
	}

	@Override
	public void onErrorCode(int errorCode) {
		clientError = false;
		Log.e("", "nvr onClientErr");
		decoding = false;
		if (paused) {
			return;
		} else {
			if (!stopped) {
				// The code is boxed into msg.obj as an Integer, which PlayerHandler unboxes.
				handler.sendMessage(handler.obtainMessage(DECODE_ERROR, errorCode));
			}
		}
	}

	public void startPlayback(RecordFile2 recordFile, int[] recordIndexes)
	{
		this.recordFile = recordFile;
		this.recordIndexes = recordIndexes;
		// playbackMode is set before the thread starts so that PlayerStarter chooses record
		// playback over live.
		this.playbackMode = true;
		if (this.engine != null)
		{
			this.decoding = true;
			Thread thread = new Thread(new PlayerStarter(this));
			thread.setPriority(3);
			thread.start();
		}
	}

	public void addListener(PlayerListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * audioCodec is reset to 0 so the play thread waits until onAudioCodec reports the stream's
	 * codec.
	 */
	public boolean startAudio(boolean enable) {
		int codec = audioCodec;
		audioCodec = 0;
		// playing holds whatever the client reports, so a refused request leaves audio off.
		playing = engine.setAudioEnabled(enable);
		if (playing) {
			if (audioTrack != null) {
				audioTrack.play();
			}
			if (audioBuffer != null)
				audioBuffer.clear();
			// A new play thread starts on every successful enable, and it waits for the codec
			// reset just above to be replaced.
			new AudioPlayThread(this, "audioThread").start();
		}
      else {
		// Releasing the track on disable makes the next play thread build a fresh one.
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		// the codec that was playing, before the reset above
		if (codec == CODEC_ID_SPEEX) {
			DecSpeex.UninitDecoder();
		} else if ((codec == CODEC_ID_MP3)
				|| (codec == CODEC_ID_SD_ADPCM)
				|| (codec == CODEC_ID_G726)) {
		}
		}
		return playing;
	}

	@Override
	public void onStarted() {
		for (int i = 0; i < listeners.size(); i++) {
			((PlayerListener) listeners.get(i)).onDecodeStart();
		}
		// From here on, error callbacks post nothing; only the end message after the loop reaches
		// listeners.
		stopped = true;
		if (initDecoder())
			handler.sendEmptyMessage(DECODE_VIDEO_START);
		while (decoding) {
			// Blocks until a frame arrives, then takes the oldest; a null frame is skipped.
			frameQueue.waitForFrame();
			latestFrame = frameQueue.takeFrame();
			if (latestFrame != null && decodeFrame(latestFrame)) {
				updateBitmap();
				// Only the frame travels in the message. The handler reads frameBitmap when it
				// runs, by which time a newer frame may have replaced it.
				Message msg = handler.obtainMessage(DECODE_FRAME, latestFrame);
				handler.sendMessage(msg);
			}
		}
		// Runs after decoding turns false; DECODE_END follows unless the session is paused.
		destroyDecoder();
		if (!paused) {
			handler.sendEmptyMessage(DECODE_END);
		}
	}

	@Override
	public void onChannelCount(int code) {
		// Stores the code as the device's control code. The cast to byte wraps values above 127;
		// for example, 200 becomes -56.
		DeviceManager deviceManager = DeviceManager.getInstance();
		deviceManager.refresh();
		Device device = deviceManager.findDevice(this.camera.getId());
		device.setControlCode((byte) code);
		deviceManager.saveDevice(this.camera.getId());
	}

	public void removeListener(PlayerListener listener) {
		this.listeners.remove(listener);
	}

	public boolean startTalk(boolean enable) {
		talking = engine.setTalkEnabled(enable);
		if (talking) {
			// Each successful enable starts a new TalkRecorder thread, which loops until talking
			// turns false.
			Thread thread = new Thread(talkTask, "talkThread");
			thread.setPriority(3);
			thread.start();
		}
		return talking;
	}

	@Override
	public void onWrongPassword() {
		// Notifies each listener through onAudioStart.
		for (int i = 0; i < listeners.size(); i++)
			((PlayerListener) listeners.get(i)).onAudioStart();
	}

	@Override
	public void onAudioCodec(int codec) {
		this.audioCodec = codec;
	}

	@Override
	public void onReady() {
		// Notifies each listener through onAudioStop.
		for (int i = 0; i < listeners.size(); i++)
			((PlayerListener) listeners.get(i)).onAudioStop();
	}

	public CameraInfo getCamera() {
		return camera;
	}

	public LinkedList getListeners() {
		return listeners;
	}

	public void startStream() {
		clientError = false;
		stopped = false;
		if (engine != null) {
			// decoding is set before the thread starts so that onStarted's loop runs once the
			// client calls it.
			decoding = true;
			Thread thread = new Thread(new PlayerStarter(this), "startUID");
			thread.setPriority(3);
			thread.start();
		}
	}

	public void stopStream() {
		if (engine != null) {
			// The flag is cleared before the client stops, so the decode loop ends after its
			// current wait and then frees the decoder.
			decoding = false;
			engine.stopClient();
		}
	}

	/**
	 * These are compared with the value from onAudioCodec; any other nonzero value takes the G.711
	 * path in AudioPlayThread.
	 */
	static final int CODEC_ID_MP3 = 142;
	static final int CODEC_ID_SPEEX = 141;
	static final int CODEC_ID_SD_ADPCM = 139;
	static final int CODEC_ID_G726 = 143;

	/**
	 * Message codes that PlayerHandler handles; 3 is not used.
	 */
	static final int DECODE_FRAME = 0, DECODE_VIDEO_START = 1, DECODE_END = 2, DECODE_ERROR = 4;
}
