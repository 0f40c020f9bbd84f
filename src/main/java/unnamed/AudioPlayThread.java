/*
 * Plays a camera's incoming audio on an AudioTrack for as long as session.playing is true. A first
 * loop waits for onAudioCodec to report the codec, polling every 100 ms while audioCodec is 0, and
 * sets up that codec's decoder or buffer. A second loop takes frames from session.frameReader,
 * decodes them by codec and writes the PCM to session.audioTrack. The track is created on the
 * first pass that finds none.
 */
package unnamed;

import android.media.AudioTrack;
import android.util.Log;

import com.audio.g711adec;
import com.g726.endecode;
import com.torbenix.p2p.DecADPCM;
import com.torbenix.p2p.DecSpeex;

import java.nio.ByteBuffer;

class AudioPlayThread extends Thread {
    final MediaStreamPlayer session;

    AudioPlayThread(final MediaStreamPlayer session, final String name) {
        super(name);
        this.session = session;
    }

    @Override
    public void run() {
        byte[] decodeBuffer;
        // wait until the codec is known and prepare its decoder
        while (true) {
            // If playback is switched off while still waiting, setup ends without preparing any
            // decoder.
            if (!this.session.playing) {
                decodeBuffer = null;
                break;
            }
            if (session.audioCodec == MediaStreamPlayer.CODEC_ID_SPEEX) {
                Log.e("", "speex begin init");
                DecSpeex.InitDecoder(8000);
                decodeBuffer = new byte[640];
                break;
            }
            if (session.audioCodec == MediaStreamPlayer.CODEC_ID_MP3) {
                Log.e("", "mp3 begin init");
                decodeBuffer = null;
                break;
            }
            if (session.audioCodec == MediaStreamPlayer.CODEC_ID_SD_ADPCM) {
                Log.e("", "adpcm begin init");
                DecADPCM.initDecoder();
                // The ADPCM path writes all 640 bytes of this buffer per frame: 320 16-bit
                // samples, or 40 ms at 8000 Hz mono.
                decodeBuffer = new byte[640];
                break;
            }
            if (session.audioCodec == MediaStreamPlayer.CODEC_ID_G726) {
                Log.e("", "g726 begin init");
                endecode.g726Init(16000);
                decodeBuffer = null;
                break;
            }
            // Zero means no codec has been reported yet, since startAudio resets it, so sleep and
            // check again.
            if (session.audioCodec == 0) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            // Any other nonzero codec takes the G.711 path, which decodes into session.audioBuffer
            // of audioBufferSize bytes (1024 unless changed).
            Log.e("", "g711 begin init");
            if (session.audioBuffer == null) {
                try {
                    session.audioBuffer = ByteBuffer.allocate(session.audioBufferSize);
                }
                catch (Exception e) {
                    // On allocation failure the buffer stays null and the next pass retries, after
                    // checking playing again.
                    session.audioBuffer = null;
                    continue;
                }
            }
            decodeBuffer = null;
            break;
        }
        while (session.playing) {
            // With no track yet, this pass only builds one, and frames are read from the next pass
            // on.
            if (session.audioTrack != null) {
                if (session.frameReader != null) {
                    FrameData frameData = session.frameReader.takeFrame();
                    // Nothing is queued, so the loop waits 500 ms before polling again rather than
                    // spinning.
                    if (frameData == null) {
                        try {
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        if (session.audioCodec == MediaStreamPlayer.CODEC_ID_SD_ADPCM) {
                            DecADPCM.Decode(frameData.getData(), frameData.getLength(), decodeBuffer);
                            session.audioTrack.write(decodeBuffer, 0, 640);
                        }
                        else if (session.audioCodec == MediaStreamPlayer.CODEC_ID_SPEEX) {
                            // A Speex frame decodes to 160 samples, which is 20 ms at 8000 Hz.
                            final short[] samples = new short[160];
                            DecSpeex.Decode(frameData.getData(), frameData.getLength(), samples);
                            session.audioTrack.write(samples, 0, 160);
                        }
                        else if (session.audioCodec == MediaStreamPlayer.CODEC_ID_MP3) {}
                        else if (session.audioCodec == MediaStreamPlayer.CODEC_ID_G726) {
                            // The output holds four samples per input byte; for example, 40 input
                            // bytes give room for 160 samples. Only the count the decoder returns
                            // is written.
                            final short[] samples = new short[frameData.getLength() * 4];
                            final int sampleCount = endecode.g726Decode(samples, frameData.getData(), frameData.getLength(), samples.length);
                            if (sampleCount > 0) {
                                session.audioTrack.write(samples, 0, sampleCount);
                            }
                        }
                        else if (session.audioCodec != 0) {
                            // -1 from the decoder means no output, so nothing is written for that
                            // frame.
                            final int pcmLength = g711adec.DecodeOneFrame(ByteBuffer.wrap(frameData.getData()), session.audioBuffer);
                            if (-1 != pcmLength) {
                                session.audioTrack.write(session.audioBuffer.array(), 0, pcmLength);
                            }
                        }
                    }
                }
            }
            else {
                // Stream type 3 is STREAM_MUSIC, channel config 2 is mono, encoding 2 is 16-bit
                // PCM and mode 1 is streaming. The rate is 8000 Hz, the same as every decoder set
                // up above.
                final int minBufferSize = AudioTrack.getMinBufferSize(8000, 2, 2);
                session.audioTrack = new AudioTrack(3, 8000, 2, 2, minBufferSize, 1);
                session.audioTrack.play();
            }
        }
    }
}
