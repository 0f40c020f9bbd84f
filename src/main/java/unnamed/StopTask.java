package unnamed;

import com.obvaLia.PushService;

/**
 * Stops the push connection when the service is destroyed.
 */
public class StopTask implements Runnable {
    private final PushService service;

    public StopTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The service is handed in because stopConnectionFor is static.
        PushService.stopConnectionFor(service);
    }
}
