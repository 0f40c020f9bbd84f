/*
 * Repeats a two-step cycle while the config session runs: wait 3 seconds and resend the heartbeat,
 * then wait 3 seconds and resend the command. A failed write or any exception, including an
 * interrupt during sleep, calls onErrorBack and ends the thread. running is checked only between
 * cycles, so a session closed mid-cycle can still see one more write attempt.
 */
package unnamed;

class KeepAliveThread extends Thread {
    final DeviceConfigSession session;
    private final byte[] aliveRequest;
    private final byte[] command;

    KeepAliveThread(DeviceConfigSession session,
                    byte[] heartbeat, byte[] command) {
        this.session = session;
        aliveRequest = heartbeat;
        this.command = command;
    }

    public void run() {
        while (session.running) {
            try {
                sleep(3000);
                boolean flag;
                flag = session.socket.write(aliveRequest, 0,
                        aliveRequest.length, true);
                if (!flag) {
                    session.onErrorBack();
                    break;
                }
                sleep(3000);
                flag = session.socket.write(command, 0, command.length, true);
                Logger.debug("", "send alive:" + flag);
                if (!flag) {
                    session.onErrorBack();
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                session.onErrorBack();
                break;
            }

        }
    }
}
