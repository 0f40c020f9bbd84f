package camera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IP camera, which can't be had here: a plain device on this machine that speaks
 * the device protocol over TCP and answers the LAN search over UDP, both on free local ports.
 *
 * Packets: u32 length of what follows it, u32 sequence, then TLVs (u16 type, u16 size, value),
 * big-endian. It answers the Wi-Fi search (433) with its networks (434: u32 count, then for each a
 * 32-byte SSID, 4-byte security and u32 signal), the Wi-Fi configuration (435: SSID, SSID and
 * password in 24-byte fields) with 436: 48 when it can join that network (one it sees, with a
 * password of 8 characters or more), after which it is on the LAN, else 0; and a heartbeat (49)
 * with 57. On the LAN it answers a LAN search probe (u16 0xA007, u16 size, its name in 32 bytes)
 * with 0xA008, its name and its TCP port.
 */
public class StandInCamera implements Closeable {
    public final String name;
    private final List<String> networks;
    private final ServerSocket server;
    private final DatagramSocket lan;
    private final List<Socket> connections = new CopyOnWriteArrayList<Socket>();
    /** The TLV types received, in order. */
    public final List<Integer> received = new CopyOnWriteArrayList<Integer>();
    /** False: a camera that takes requests and never answers. */
    public volatile boolean answering = true;
    /** On the phone's network: answers the LAN search. */
    public volatile boolean onLan;

    public StandInCamera(String name, String... networks) throws IOException {
        this.name = name;
        this.networks = Arrays.asList(networks);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        lan = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        start(this::acceptConnections);
        start(this::answerSearch);
    }

    public int port() {
        return server.getLocalPort();
    }

    public int lanPort() {
        return lan.getLocalPort();
    }

    /** Closes every connection, as when the link is lost. */
    public void drop() {
        for (Socket connection : connections) {
            closeQuietly(connection);
        }
    }

    @Override
    public void close() {
        closeQuietly(server);
        lan.close();
        drop();
    }

    private static void start(Runnable task) {
        Thread thread = new Thread(task, "StandInCamera");
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptConnections() {
        try {
            while (true) {
                Socket connection = server.accept();
                connections.add(connection);
                start(() -> serve(connection));
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket connection) {
        try {
            DataInputStream in = new DataInputStream(connection.getInputStream());
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            while (true) {
                byte[] packet = new byte[in.readInt()];
                in.readFully(packet);
                DataInputStream body = new DataInputStream(new ByteArrayInputStream(packet));
                int sequence = body.readInt();
                int type = body.readUnsignedShort();
                body.readUnsignedShort();
                received.add(type);
                if (answering) {
                    answer(out, sequence, type, body);
                }
            }
        } catch (IOException e) {
            // the phone or drop() closed it
        } finally {
            connections.remove(connection);
            closeQuietly(connection);
        }
    }

    private void answer(DataOutputStream out, int sequence, int type, DataInputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream value = new DataOutputStream(bytes);
        int reply;
        if (type == 433) {
            reply = 434;
            value.writeInt(networks.size());
            for (String network : networks) {
                value.write(Arrays.copyOf(network.getBytes(), 32));
                value.write(Arrays.copyOf("WPA2".getBytes(), 4));
                value.writeInt(-50);
            }
        } else if (type == 435) {
            reply = 436;
            String ssid = field(body, 24);
            field(body, 24);
            String password = field(body, 24);
            boolean joins = networks.contains(ssid) && password.length() >= 8;
            value.writeShort(joins ? 48 : 0);
            value.writeShort(0);
            onLan |= joins;
        } else if (type == 49) {
            reply = 57;
        } else {
            return;
        }
        synchronized (out) {
            out.writeInt(8 + bytes.size());
            out.writeInt(sequence);
            out.writeShort(reply);
            out.writeShort(bytes.size());
            bytes.writeTo(out);
            out.flush();
        }
    }

    private static String field(DataInputStream in, int size) throws IOException {
        byte[] bytes = new byte[size];
        in.readFully(bytes);
        int end = 0;
        while (end < size && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end);
    }

    private void answerSearch() {
        byte[] buffer = new byte[1024];
        while (!lan.isClosed()) {
            try {
                DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
                lan.receive(probe);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer, 0, probe.getLength()));
                if (!onLan || in.readUnsignedShort() != 0xA007 || in.readUnsignedShort() < 32
                        || !name.equals(field(in, 32))) {
                    continue;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeShort(0xA008);
                out.writeShort(34);
                out.write(Arrays.copyOf(name.getBytes(), 32));
                out.writeShort(port());
                lan.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), probe.getSocketAddress()));
            } catch (IOException e) {
                // a probe of another kind, or closed
            }
        }
    }
}
