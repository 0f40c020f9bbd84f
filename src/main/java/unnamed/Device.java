package unnamed;

import com.sydefen.comm.SydeFenPack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved device (a camera, or one of its channels under the id "n<C>deviceId"), as DeviceManager
 * keeps it.
 */
public class Device {
    private String deviceId;
    private String name;
    private String videoUser;
    private String videoPassword;
    private byte deviceType;
    private String areaInfo;
    private int videoType;
    private String description;
    private int authState;
    private byte controlCode;
    private SydeFenPack.NetMode netMode;
    private String peerIp;
    private int peerPort;
    /** 1 online, 0 offline (ServiceController.updateOnlineState). */
    int onlineState;

    public Device() {
    }

    /**
     * Only this package can set the id. The public constructor leaves it null.
     */
    Device(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUser() {
        return videoUser;
    }

    public void setVideoUser(String videoUser) {
        this.videoUser = videoUser;
    }

    public String getVideoPassword() {
        return videoPassword;
    }

    public void setVideoPassword(String videoPassword) {
        this.videoPassword = videoPassword;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    /** "|id||": the device's id on the account server. */
    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The way the device was last reached, null when not known. */
    public SydeFenPack.NetMode getNetMode() {
        return netMode;
    }

    public void setNetMode(SydeFenPack.NetMode netMode) {
        this.netMode = netMode;
    }

    /** Where the device is reached (AppConfig2's setting). */
    public String getHost() {
        // Every device gets the same host and port from AppConfig2. Nothing stored in the record
        // changes them.
        return AppConfig2.deviceHost;
    }

    public int getPort() {
        return AppConfig2.devicePort;
    }

    /** The direct address of the device while a hole to it is used, else null. */
    public String getPeerIp() {
        return peerIp;
    }

    public int getPeerPort() {
        return peerPort;
    }

    public void setPeer(String peerIp, int peerPort) {
        // SydeFenPack.reportUse sets both together, and a null ip comes with port 0.
        this.peerIp = peerIp;
        this.peerPort = peerPort;
    }

    JSONObject toJson() throws JSONException {
        // netMode, the peer and onlineState are left out, so they are unset after loading.
        return new JSONObject().put("id", deviceId).put("name", name).put("videoUser", videoUser)
                .put("videoPassword", videoPassword).put("deviceType", deviceType)
                .put("areaInfo", areaInfo).put("videoType", videoType).put("description", description)
                .put("authState", authState).put("controlCode", controlCode);
    }

    /** Reads a saved device into the given record (a new one when null). */
    static Device fromJson(JSONObject json, Device device) {
        // An existing record keeps its own id, because "id" is read only for a new record. A
        // missing "id" gives "".
        device = device != null ? device : new Device(json.optString("id"));
        // A missing key gives null for text and 0 for numbers. Absent values therefore overwrite
        // what a reused record held.
        device.name = json.optString("name", null);
        device.videoUser = json.optString("videoUser", null);
        device.videoPassword = json.optString("videoPassword", null);
        // The cast keeps the low 8 bits: a saved 300 reads back as 44.
        device.deviceType = (byte) json.optInt("deviceType");
        device.areaInfo = json.optString("areaInfo", null);
        device.videoType = json.optInt("videoType");
        device.description = json.optString("description", null);
        device.authState = json.optInt("authState");
        device.controlCode = (byte) json.optInt("controlCode");
        return device;
    }

    /** 1: the P2P authorisation server accepted this device; -1: it refused. */
    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    /** The number of channels the camera reports. */
    public void setControlCode(byte controlCode) {
        this.controlCode = controlCode;
    }
}
