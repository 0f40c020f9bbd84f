package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.obvaLia.PushService;

/**
 * While the push connection is started: a network coming up reconnects it, a network going down
 * drops the connection and any reconnect alarm.
 */
public class PushConnectivityReceiver extends BroadcastReceiver {
    private final PushService service;

    public PushConnectivityReceiver(PushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as connected. The service's own check must also agree before a
        // reconnect.
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        PushService.logFor(service, "Connectivity changed: connected=" + !noConnectivity);
        if (!noConnectivity && PushService.isNetworkConnectedFor(service)) {
            PushService.triggerReconnect(service);
        } else {
            // Any other case tears the connection down, including a broadcast saying connected
            // while the service sees no network.
            MqttConnection connection = PushService.getConnection(service);
            if (connection != null) {
                connection.disconnect();
            }
            // The pending reconnect alarm is dropped, so it cannot fire while offline.
            service.cancelReconnect();
            // This is cleared after disconnect, so the next network-up builds a fresh connection.
            PushService.setConnection(service, null);
        }
    }
}
