/*
 * Runs queued send requests (what 18) on the Looper of the thread that built EyeNetManager,
 * passing each to sendData unless its data is null; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class NetManagerHandler extends Handler
{
	NetManagerHandler(EyeNetManager netmanager)
	{
		this.manager = netmanager;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		default:
			break;

		case 18:
			SendDataRequest sendData = (SendDataRequest) msg.obj;
			byte data[] = sendData.getData();
			if (data != null)
				this.manager.sendData(sendData.getCameraInfo(), data, 0, data.length,
						sendData.useKey());
			break;
		}
	}

	final EyeNetManager manager;
}
