/*
 * Runs a config session's connect, send and read loop on its own thread.
 */
package unnamed;

class ConnectThread2 extends Thread
{
	final DeviceConfigSession session;

	ConnectThread2(DeviceConfigSession session)
	{
		this.session = session;
	}

	public void run()
	{
		session.runSession();
	}
}
