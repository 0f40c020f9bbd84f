/*
 * Captures microphone audio while session.talking is true, encodes it with G.711 and sends it
 * through the StreamClient. The recorder comes from session.createAudioRecord, and the talk server
 * is started before the loop. One AudioPacketHeader (type 144, version 2) is serialised once and
 * its bytes go with every block. Each pass reads up to 640 bytes; errors are logged and the loop
 * goes on. The recorder is stopped and released after the loop.
 */
package unnamed;

import android.media.AudioRecord;
import android.util.Log;

import com.audio.g711adec;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

class TalkRecorder implements Runnable {
    final MediaStreamPlayer session;

    TalkRecorder(final MediaStreamPlayer session) {
        this.session = session;
    }

    @Override
    public void run() {
        System.out.println("writeTalkData");
            final AudioRecord audioRecord = session.createAudioRecord();
            if (audioRecord != null) {
                int bufferSize = 0;
                ByteBuffer byteBuffer = null;
                // 640 bytes is 320 16-bit samples, which is 40 ms at 8 kHz mono.
                final byte[] pcmBuffer = new byte[640];
                session.engine.startTalkServer();
                final AudioPacketHeader audioPacketHeader = new AudioPacketHeader(session);
                audioPacketHeader.type = 144;
                audioPacketHeader.version = 2;
                audioPacketHeader.flags = 0;
                audioPacketHeader.reserved1 = 0;
                int length;
                byte[] bytes;
                int encodedLength;
                byte[] headerBytes;
                try {
                    // Serialised once, so every packet carries the same header, including
                    // timestamp and sequence, which stay 0 here.
                    headerBytes = audioPacketHeader.toBytes();
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                while (session.talking) {
                    try {
                        length = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
                        // -3 is AudioRecord.ERROR_INVALID_OPERATION, so the loop just reads again.
                        // Other negative results make ByteBuffer.wrap throw
                        // IndexOutOfBoundsException, which is caught below.
                        if (-3 == length) {
                            continue;
                        }
                        ByteBuffer wrap = ByteBuffer.wrap(pcmBuffer, 0, length);
                        if (length > bufferSize || byteBuffer == null) {
                            // grow the encode buffer when a larger block was read
                            bufferSize = length;
                            // One G.711 byte per 16-bit sample gives half the PCM length: a full
                            // 640-byte read needs 320 bytes.
                            byteBuffer = ByteBuffer.allocate(length / 2);
                            Log.e("", "new localByteBuffer2");
                        }
                        encodedLength = g711adec.EncodeOneFrame(0L, wrap, byteBuffer);
                        if (encodedLength > 0) {
                            bytes = new byte[encodedLength];
                            // Rewinds so the encoded bytes are copied from the start of the
                            // buffer.
                            byteBuffer.rewind();
                            byteBuffer.get(bytes, 0, encodedLength);
                            session.engine.sendAudioData(bytes, headerBytes);
                        }
                    }
                    catch (IndexOutOfBoundsException e) {
                        Log.e("", "wrong buff");
                    }
                    catch (BufferUnderflowException e) {
                        Log.e("", "wrong buff");
                    }
                    catch (Exception e) {
                        Log.e("", "record wrong");
                    }
                }
                audioRecord.stop();
                audioRecord.release();
                Runtime.getRuntime().gc();
                Log.e("", "audioRecord release");
            }
    }
}
