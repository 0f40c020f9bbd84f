package unnamed;

/** The status of a session's first socket (as DebugSocketStatus2Thread). */
class DebugSocketStatusThread extends DebugSocketStatus2Thread {
    DebugSocketStatusThread(EyeNetManager manager, String name, SocketSession session) {
        // Takes the session's socket once, at construction. A later replacement is not followed.
        super(manager, name, session.getSocket(), session);
    }
}
