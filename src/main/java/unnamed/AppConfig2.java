package unnamed;

/**
 * The app's static settings and run-time flags. The servers are on this machine; AppConfig can
 * point them elsewhere.
 */
public class AppConfig2 {
    public static boolean PLUGINS_DISABLED = false;
    public static boolean PUSH_ENABLED = true;

    /** A login is under way. */
    public static boolean isLoggingIn = false;
    /** Logged in to the account server. */
    public static boolean isLoggedIn = false;

    /** Account server (sign.php), registration server (reg.php) and push registration (pda.php). */
    public static String loginServer = "127.0.0.1:8800";
    public static String serverHost = "127.0.0.1:8800";
    public static String pushServer = "127.0.0.1:8800";

    /** MQTT broker of the push service. */
    public static String pushHost = "127.0.0.1";
    /** The prefix of the push token, the MQTT topic and the push service's actions: one value. */
    public static String tokenPrefix = "techahd";
    /**
     * Copied once when the class loads. Changing tokenPrefix afterwards leaves pushActionPrefix
     * with the old value.
     */
    public static String pushActionPrefix = tokenPrefix;

    /** The phone's public address, as the lookup page tells it. */
    public static String localHostAddress = null;

    /** Wi-Fi setup: the SSID prefix of a camera's own access point; the rest is the camera's id. */
    public static String deviceSsidPrefix = "IPCAM-";
    /** Where a device is reached (on a camera's access point, the camera). */
    public static String deviceHost = "127.0.0.1";
    /**
     * Device.getHost and getPort return this pair for every device, whatever the device.
     */
    public static int devicePort = 8600;
    /**
     * The LAN search for cameras: the multicast group and broadcast address the probe goes to (on
     * a camera's LAN 235.10.10.10 and 255.255.255.255), and its port.
     */
    public static String wlanMulticastAddress = "127.0.0.1";
    public static String wlanBroadcastAddress = "127.0.0.1";
    public static int wlanSearchPort = 1500;
    /** The Wi-Fi setup screen is open, so the phone's network is about to change. */
    public static boolean configuring = false;

    /**
     * Call exitConfig on every way out of the setup screen, or configuring stays true.
     */
    public static void enterConfig() {
        configuring = true;
    }

    public static void exitConfig() {
        configuring = false;
    }

    /** Device sessions: status text for debugging, thread names without the "|..." part, no hole punching. */
    public static boolean debug = false;
    public static boolean trimDeviceName = true;
    public static boolean skipHole = false;
    /** The value PTZ commands carry in their extra block. */
    public static int ptzExtraValue = 0;
    /** The public-address lookup page: it answers with the caller's address in brackets. */
    public static String localHostLookupUrl = "http://127.0.0.1:8800/ips1388.asp";
}
