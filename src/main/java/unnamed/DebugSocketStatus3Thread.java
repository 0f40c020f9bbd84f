package unnamed;

import com.sydefen.comm.EyeSocket;

/** The status of a session's hole socket (as DebugSocketStatus2Thread). */
class DebugSocketStatus3Thread extends DebugSocketStatus2Thread {
    DebugSocketStatus3Thread(EyeNetManager manager, String name, EyeSocket socket, SocketSession session) {
        // Same loop as the parent. The caller passes in the hole socket.
        super(manager, name, socket, session);
    }
}
