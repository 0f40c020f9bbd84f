/*
 * Counts the one-second ticks of a running config session and fails it through onErrorBack once
 * fifteen ticks have passed.
 */
package unnamed;

import java.util.TimerTask;

class ChannelTimeoutTask extends TimerTask
{
	final DeviceConfigSession session;

	ChannelTimeoutTask(DeviceConfigSession session)
	{
		this.session = session;
	}

	public void run()
	{
		if (session.running)
		{
			session.channelTimeCounter++;
			if (session.channelTimeCounter >= 15)
			{
				session.onErrorBack();
				Logger.info("DeviceConfig", "getChannelTime  >= 15 ");
			}
		}
	}
}
