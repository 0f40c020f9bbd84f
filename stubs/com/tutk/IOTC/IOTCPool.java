package com.tutk.IOTC;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.StreamController;

/**
 * Stand-in for the P2P library's pool of connections: one session per UID, shared by the clients
 * that use it, and the AV channel opened on each camera channel. The last client to leave closes
 * them.
 */
public class IOTCPool {
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Set<StreamController>> users = new HashMap<>();
    private final Map<String, Integer> avIndexes = new HashMap<>();

    /** Connects to the UID on a thread of its own, then hands the session id or the error on. */
    public void a(final String uid, final StreamController client) {
        new Thread("IOTC connect " + uid) {
            @Override
            public void run() {
                client.startConnectAsync(connect(uid, client));
            }
        }.start();
    }

    private synchronized int connect(String uid, StreamController client) {
        Integer sid = sessions.get(uid);
        if (sid == null) {
            sid = StandInCamera.connect(uid);
            if (sid < 0) {
                return sid;
            }
            sessions.put(uid, sid);
            users.put(uid, new HashSet<StreamController>());
        }
        users.get(uid).add(client);
        return sid;
    }

    /** The AV channel open on the camera channel, or -1. */
    public synchronized int a(String uid, int channel) {
        Integer avIndex = avIndexes.get(uid + "/" + channel);
        return avIndex == null ? -1 : avIndex;
    }

    public synchronized void a(String uid, int channel, int avIndex) {
        if (avIndex >= 0) {
            avIndexes.put(uid + "/" + channel, avIndex);
        }
    }

    /** The client leaves; the last one stops the channels and closes the session. */
    public synchronized void a(String uid, StreamController client, int channel) {
        Set<StreamController> clients = users.get(uid);
        if (clients == null || !clients.remove(client) || !clients.isEmpty()) {
            return;
        }
        users.remove(uid);
        for (Iterator<Map.Entry<String, Integer>> i = avIndexes.entrySet().iterator(); i.hasNext();) {
            Map.Entry<String, Integer> entry = i.next();
            if (entry.getKey().startsWith(uid + "/")) {
                AVAPIs.avClientStop(entry.getValue());
                i.remove();
            }
        }
        StandInCamera.disconnect(sessions.remove(uid));
    }
}
