package unnamed;

/**
 * Keys of the "sharefile" preferences.
 */
public class PrefKeys {
    public static final String KEY_REMEMBER_PASSWORD = "rememberPassword";
    /** The phone's id in the push token and MQTT topic; PushService reads it as "deviceID". */
    public static final String KEY_DEVICE_ID = "deviceID";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PUSH_ACCOUNT = "pushAccount";
    public static final String KEY_SHOW_PROGRESS = "showProgress";
    /**
     * This is only the preference key. savedSession below holds the value in memory and starts as
     * an empty string.
     */
    public static final String savedSessionKey = "session";

    /** The saved session, as held in memory. */
    public static String savedSession = "";
}
