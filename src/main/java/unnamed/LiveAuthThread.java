/*
 * Runs verifyAuth for the uid off the caller's thread; on success it stores auth state 1 on the
 * owner's device, and on failure it calls onReady and stores -1.
 */
package unnamed;

class LiveAuthThread extends Thread {
    final StreamClient owner;
    private final String uid;

    LiveAuthThread(StreamClient streamClient, String str) {
        super();
        this.owner = streamClient;
        this.uid = str;
    }

    @Override
    public void run() {
        if (!this.owner.verifyAuth(this.uid)) {
            this.owner.notifyReady();
            this.owner.onSessionEnded(-1);
            return;
        }
        this.owner.onSessionEnded(1);
    }
}
