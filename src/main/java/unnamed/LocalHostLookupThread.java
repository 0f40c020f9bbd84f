/*
 * On run, resolves the public address through ConnectionChangeReceiver's static methods, stores
 * whether the lookup worked, and logs it under the receiver's tag.
 */
package unnamed;

import android.util.Log;

import com.obvaLia.ConnectionChangeReceiver;

/**
 * Looks up the phone's public address after a network change.
 */
public class LocalHostLookupThread extends Thread {
    private final ConnectionChangeReceiver receiver;

    public LocalHostLookupThread(ConnectionChangeReceiver receiver, String name) {
        super(name);
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // All of the work runs on this thread, so the caller is never blocked by the lookup.
        boolean resolved = ConnectionChangeReceiver.resolveLocalHost();
        ConnectionChangeReceiver.setHostResolved(resolved);
        Log.i(ConnectionChangeReceiver.getTag(), "public address lookup: " + resolved);
    }
}
