package unnamed;

import com.obvaLia.PushService;

/**
 * Starts the push connection on a START request.
 */
public class OnStartStartTask implements Runnable {
    private final PushService service;

    public OnStartStartTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // All start logic lives in PushService; this only carries the service.
        PushService.startConnectionFor(service);
    }
}
