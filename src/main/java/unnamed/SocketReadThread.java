package unnamed;

/** Reads a session's socket until a read ends it. */
class SocketReadThread extends Thread {
    final EyeNetManager manager;
    private final SocketSession session;

    SocketReadThread(EyeNetManager manager, String name, SocketSession session) {
        super(name);
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        // All the work is inside readSession; the thread ends as soon as it returns false.
        while (EyeNetManager.readSession(manager, session)) {
            // each pass hands what was read to the session
        }
    }
}
