package unnamed;

/**
 * The account the device connections use, as SettingsSync copies it from the preferences.
 */
public class ChannelConfig {
    /** Devices are kept on the account server (false: local login, devices on the phone only). */
    public static boolean accountMode = false;
    /**
     * Empty strings, not null, until SettingsSync copies the account from the preferences.
     */
    public static String userName = "";
    public static String userPassword = "";
    /** Alarms of the devices are pushed to this phone. */
    public static boolean alarmEnabled = true;
    /** The video file each of the nine channels is recording to ("" when none); it is never deleted. */
    public static String[] recordingPaths = { "", "", "", "", "", "", "", "", "" };
    /** The client type and app version that the P2P authorisation request names. */
    public static int clientType = 1;
    public static String version = "1.0";
}
