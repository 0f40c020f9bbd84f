package unnamed;

import com.obvaLia.PushService;

/**
 * Connects again after the connection was lost.
 */
public class ReconnectTask implements Runnable {
    private final PushService service;

    public ReconnectTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // This connects unconditionally, with no check on network or an existing connection.
        PushService.connectFor(service);
    }
}
