/*
 * Builds every CommandPacketBuilder packet and checks its framing through PacketHeaderParser and
 * PacketHeader. It spot-checks fields of the Wi-Fi config and device query packets at fixed
 * offsets. It also feeds DeviceConfigSession.parsePackets hand-made packets to see when it waits,
 * succeeds or fails. The session's listener records its callbacks in calls, so a test can check
 * which callbacks a parse triggered. Builder output that carries leading bytes or comes in several
 * parts is trimmed or concatenated first, so each entry is one framed packet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gooclinet.adapter.OWSP_DateTime;
import com.sydefen.comm.EyeRemoteCommand;
import com.video.h264.EyeProtocolParser.ParserState;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device protocol's packets (CommandPacketBuilder) and the parse of the camera's answers. */
@RunWith(RobolectricTestRunner.class)
public class DevicePacketTest {
    /**
     * Each listener callback appends a line here; only onLockResult and onLockPassResult add
     * nothing.
     */
    private final List<String> calls = new ArrayList<String>();

    @Test
    public void everyBuilderFramesItsPacket() throws IOException {
        OWSP_DateTime time = new OWSP_DateTime();
        time.m_year = 100;
        time.m_month = 5;
        byte[][] packets = {
                CommandPacketBuilder.buildHeartbeatPacket(1),
                CommandPacketBuilder.buildDeviceControlPacket(8, (byte) 1, (byte) 2, (byte) 0, 1),
                CommandPacketBuilder.buildDeviceConfigPacket(1, (byte) 2, (short) 3, 4, 1),
                CommandPacketBuilder.buildNameRequestPacket(1, (byte) 0, "cam".getBytes(), 1),
                CommandPacketBuilder.buildStringRequestPacket(1, (byte) 2, null, 0, 0, (short) 0, (short) 0,
                        (short) 0, (short) 0, (short) 0, (short) 0, 1),
                CommandPacketBuilder.buildTimeRangePacket(1, 2, 3, 4, 5, time, time, 1),
                CommandPacketBuilder.buildFramePacket(1, 0, 0, new byte[] { 1, 2, 3 }, 0, 3, 1),
                CommandPacketBuilder.buildChannelRequestPacket(9, "rec.264", time, (byte) 1, (byte) 0, (byte) 2, null, 1),
                CommandPacketBuilder.buildPtzCommandPacket(EyeRemoteCommand.DirectUp, "x|2|y", (byte) 1, 1, 1),
                CommandPacketBuilder.buildLockPacket("123456", (byte) 0, (byte) 1, 1),
                CommandPacketBuilder.buildLockPacketWithDelay("123456", (byte) 0, (byte) 1, 5, 1),
                CommandPacketBuilder.buildPasswordChangePacket("old", "new", 1),
                CommandPacketBuilder.buildUserPassPacketOld("x|2|y", "admin", "1234", (byte) 0, 1),
                CommandPacketBuilder.buildNetworkConfigPacket("Home", "Home", "secret12", 1, 3, 1),
                CommandPacketBuilder.buildLoginPacket("x|2|y", "admin", "1234", new byte[] { 1 }, 3, 0, 1),
                CommandPacketBuilder.buildChannelMaskPacket(new byte[] { 1, 2 }, (byte) 0, 1),
                CommandPacketBuilder.buildDeviceQueryPacket(1),
                strip(CommandPacketBuilder.buildPtzCommandWithHeader(EyeRemoteCommand.ZoomIn, "x|2|y", (byte) 1, 2, 1)),
                CommandPacketBuilder.buildDataChunkPacket(new byte[200], (byte) 1, 1),
                join(CommandPacketBuilder.buildLoginPackets("x|2|y", "admin", "1234", (byte) 0, 3, 0, 1)),
                join(CommandPacketBuilder.buildLoginPacketsWithMask("admin", "1234", new byte[] { 1 }, 3, 0, 1)) };
        // Expected types, in the same order as packets.
        int[] types = { 0x31, 0x155, 0x1AF, 0x4D, 0x14B, 0x14D, 0x3E9, 0x150, 0x33, 0x1A9, 0x1A9, 0x1B8, 0x28,
                0x1B3, 0x28, 0x160, 0x1B1, 0x33, 0x61, 0x28, 0x28 };
        for (int i = 0; i < packets.length; i++) {
            // The length field counts everything after its own 4 bytes. For example, a 16-byte
            // packet has length 12.
            assertEquals("packet " + i, packets[i].length, PacketHeaderParser.parse(packets[i], 0).length + 4);
            // The type is read from the header that starts at offset 8.
            assertEquals("packet " + i, types[i], PacketHeader.parse(packets[i], 8).type);
        }
        // An unknown PTZ command produces no packet.
        assertEquals(null, CommandPacketBuilder.buildPtzCommandPacket(EyeRemoteCommand.Unknown, "", (byte) 1, 1, 1));
        // The channel request's first argument, 9, is written at offset 12.
        assertEquals(9, ByteBuffer.wrap(packets[7]).getInt(12)); // the recording's device
    }

    @Test
    public void theWifiPacketsCarryTheirFields() {
        ByteBuffer config = ByteBuffer.wrap(CommandPacketBuilder.buildNetworkConfigPacket("Home", "Home", "secret12", 7, 3, 1));
        // 100 bytes: the header ends at offset 12, and the size at offset 10 says 88 bytes follow,
        // so 12 plus 88 makes 100.
        assertEquals(100, config.capacity());
        // The fourth argument, 7, lands at offset 4.
        assertEquals(7, config.getInt(4));
        assertEquals(435, config.getShort(8));
        assertEquals(88, config.getShort(10));
        assertEquals("Home", new String(config.array(), 12, 4));
        assertEquals("secret12", new String(config.array(), 60, 8));
        // The two trailing numeric arguments are written as 8-byte longs at offsets 84 and 92.
        assertEquals(3, config.getLong(84));
        assertEquals(1, config.getLong(92));
        ByteBuffer search = ByteBuffer.wrap(CommandPacketBuilder.buildDeviceQueryPacket(2));
        assertEquals(16, search.capacity());
        assertEquals(433, search.getShort(8));
    }

    @Test
    public void theParserWaitsForWholePacketsAndStopsOnBadOnes() {
        DeviceConfigSession session = session();
        // Six bytes are too few for a header, so the parser waits. The parse helper also checks
        // that nothing was consumed.
        assertEquals(ParserState.ParserStateNone, parse(session, new byte[6]));
        // The length claims 20 bytes after the length field, but only 12 are present, so the
        // parser waits.
        assertEquals(ParserState.ParserStateNone, parse(session, packet(20, 57, 0)));
        // A negative length is rejected outright.
        assertEquals(ParserState.ParserStateErr, parse(session, packet(-4, 57, 0)));
        // The TLV claims 40 value bytes where the packet holds only 4.
        assertEquals(ParserState.ParserStateErr, parse(session, packet(12, 436, 40)));
        ParseBuffer unknown = new ParseBuffer();
        unknown.set(packet(12, 999, 4), 0, 16);
        // An unknown type 999 is skipped: the whole 16 bytes are consumed and no callback runs.
        assertEquals(ParserState.ParserStateSuc, session.parsePackets(unknown));
        assertEquals(16, unknown.getParsedPos());
        assertTrue(calls.isEmpty());
        // Type 434 with 4 value bytes fails and reports onError.
        assertEquals(ParserState.ParserStateErr, parse(session, packet(12, 434, 4)));
        assertEquals("[error]", calls.toString());
    }

    private DeviceConfigSession session() {
        DeviceConfigSession session = new DeviceConfigSession(new DeviceConfigListener() {
            public void onAlarmConfigResult(short result) {
                calls.add("result " + result);
            }

            public void onLockResult(short result, int current, int max) {
            }

            public void onWifiList(DeviceInfo[] list) {
                calls.add("list " + list.length);
            }

            public void onLockPassResult(short result) {
            }

            public void onError() {
                calls.add("error");
            }
        }, new Device());
        session.running = true;
        return session;
    }

    private static ParserState parse(DeviceConfigSession session, byte[] data) {
        ParseBuffer buffer = new ParseBuffer();
        buffer.set(data, 0, data.length);
        ParserState state = session.parsePackets(buffer);
        // When waiting, the parser must leave the parsed position at 0, so the bytes can be parsed
        // again once more data arrives.
        if (state == ParserState.ParserStateNone) {
            assertEquals(0, buffer.getParsedPos());
        }
        return state;
    }

    /** A packet with the given length field and one TLV of that type and size, its value all 0. */
    private static byte[] packet(int length, int type, int size) {
        // Layout: a 4-byte length, an int 1, a 2-byte type, a 2-byte size, then 4 zero bytes, for
        // 16 bytes in all.
        return ByteBuffer.allocate(12 + 4).putInt(length).putInt(1).putShort((short) type).putShort((short) size).array();
    }

    private static byte[] strip(byte[] ptz) {
        // Drops the first 6 bytes, so what remains starts with the length field like the other
        // packets.
        return java.util.Arrays.copyOfRange(ptz, 6, ptz.length);
    }

    private static byte[] join(byte[][] parts) {
        // Exactly four parts are expected, and the buffer is sized to their sum.
        ByteBuffer all = ByteBuffer.allocate(parts[0].length + parts[1].length + parts[2].length + parts[3].length);
        for (byte[] part : parts) {
            all.put(part);
        }
        return all.array();
    }
}
