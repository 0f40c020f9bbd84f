package unnamed;

/** A Wi-Fi network as a camera lists it: SSID, security and signal. */
public class DeviceInfo {
    /**
     * Same three fields as KeyRecord, which parses one listed network from a packet.
     */
    public byte[] ssidBytes;
    public byte[] keyB;
    public int id;
}
