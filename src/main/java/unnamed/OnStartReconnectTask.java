package unnamed;

import com.obvaLia.PushService;

/**
 * Reconnects on a RECONNECT alarm when the connection is gone.
 */
public class OnStartReconnectTask implements Runnable {
    private final PushService service;

    public OnStartReconnectTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // No check is made here; triggerReconnect decides and does all the work.
        PushService.triggerReconnect(service);
    }
}
