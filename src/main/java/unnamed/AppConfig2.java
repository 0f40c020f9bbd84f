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
    /** An alternate registration server; none is used. */
    public static String altServer = null;

    /** MQTT broker of the push service. */
    public static String pushHost = "127.0.0.1";
    /** The prefix of the push token, the MQTT topic and the push service's actions: one value. */
    public static String tokenPrefix = "techahd";
    public static String pushActionPrefix = tokenPrefix;

    /** The phone's public address, as the lookup page tells it. */
    public static String localHostAddress = null;

    /** The public-address lookup page: it answers with the caller's address in brackets. */
    public static String localHostLookupUrl = "http://127.0.0.1:8800/ips1388.asp";
}
