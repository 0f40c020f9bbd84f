package com.sydefen.comm;

import java.nio.ByteBuffer;
import java.util.Arrays;

import unnamed.Device;
import unnamed.Logger;

/**
 * The LAN search's datagrams, and a hole: the direct way to a device that the search found. A
 * datagram is a type (u16), the value's size (u16) and the value; a probe (0xA007) carries the
 * device name in 32 bytes, NUL padded; the device answers 0xA008 with a WlanPacket.
 */
public class SydeFenPack {
    /** How a socket reaches its device. */
    public enum NetMode {
        FORWARDING_MODE, FORWARDING_BY_UDP, GUDP_HOLE_SUCC, DEVICE_OFFLINE
    }

    private static final short PROBE = (short) 0xA007;
    private static final int NAME_SIZE = 32;

    final String host;
    final int port;

    public SydeFenPack(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The LAN search probe for a device. */
    public static byte[] buildProbe(String deviceName) {
        // The name's bytes are cut or NUL padded to exactly 32, so a longer name loses its tail.
        // The size field always says 32, which makes every probe 36 bytes.
        return ByteBuffer.allocate(4 + NAME_SIZE).putShort(PROBE).putShort((short) NAME_SIZE)
                .put(Arrays.copyOf(deviceName.getBytes(), NAME_SIZE)).array();
    }

    /** The value of a LAN search datagram of the given type, or null for another type. */
    public static byte[] datagramValue(byte[] data, short type) {
        if (data.length < 4 || ByteBuffer.wrap(data).getShort() != type) {
            return null;
        }
        // The size is read unsigned. The copy stops at the datagram's end, so a size larger than
        // the bytes received gives a shorter value rather than an error.
        int size = ByteBuffer.wrap(data).getShort(2) & 0xFFFF;
        return Arrays.copyOfRange(data, 4, Math.min(data.length, 4 + size));
    }

    /**
     * The hole's outcome for the device: the socket that now uses it, or null when no session
     * took it. The device's peer address is the hole's while a socket uses it.
     */
    public void reportUse(Device device, EyeSocket socket) {
        Logger.info("SydeFenPack", "hole " + host + ":" + port + (socket == null ? " unused" : " used"));
        // A null socket sets the peer to null and port 0.
        device.setPeer(socket == null ? null : host, socket == null ? 0 : port);
    }
}
