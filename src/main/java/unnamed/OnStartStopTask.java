package unnamed;

import com.obvaLia.PushService;

/**
 * Stops the push connection on a STOP request.
 */
public class OnStartStopTask implements Runnable {
    private final PushService service;

    public OnStartStopTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // All stop logic lives in PushService; this only carries the service.
        PushService.stopConnectionFor(service);
    }
}
