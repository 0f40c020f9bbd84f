package unnamed;

import com.obvaLia.PushService;

/**
 * Restarts the push connection of a service that was running before the process died.
 */
public class CrashRecoveryTask implements Runnable {
    private final PushService service;

    public CrashRecoveryTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Restarts only the connection. The service object must already exist.
        PushService.startConnectionFor(service);
    }
}
