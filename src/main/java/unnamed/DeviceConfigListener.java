/*
 * Receives what a DeviceConfigSession parses from device replies, plus onError, which the session
 * calls only while it is running.
 */
package unnamed;

public interface DeviceConfigListener
{

	public abstract void onAlarmConfigResult(short wResult);

	public abstract void onLockResult(short wResult, int dwCurrent, int dwMAX);

	public abstract void onWifiList(DeviceInfo[] wifiList);

	public abstract void onLockPassResult(short wResult);
	
	public abstract void onError();
}
