package unnamed;

import android.content.Context;

/**
 * First step of the start chain: the static configuration. The address of the account and push
 * servers can be set with the system property "server.address" (host:port).
 */
public class AppConfig {
    public static Context appContext;

    public static void configure(Context context) {
        appContext = context.getApplicationContext();
        String address = System.getProperty("server.address");
        if (address != null && address.length() > 0) {
            AppConfig2.loginServer = address;
            AppConfig2.serverHost = address;
            AppConfig2.pushServer = address;
            int colon = address.indexOf(':');
            AppConfig2.pushHost = colon < 0 ? address : address.substring(0, colon);
            AppConfig2.localHostLookupUrl = "http://" + address + "/ips1388.asp";
        }
    }
}
