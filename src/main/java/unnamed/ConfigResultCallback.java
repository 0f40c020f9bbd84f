package unnamed;

import android.content.Intent;

import com.pritevo.def.DeviceConfigActivity;
import com.pritevo.def.SydeFenAdd;
import com.pritevo.def.ListActivity;

/**
 * After a config step, goes to ListActivity when a profile for the device exists, otherwise to
 * SydeFenAdd. Either way the current activity finishes.
 */
class ConfigResultCallback
        implements ResultListener
{
	final ConfigHandler owner;
	private final String deviceId;

	ConfigResultCallback(ConfigHandler configHandler, String deviceId)
	{
		owner = configHandler;
		this.deviceId = deviceId;
	}

	@Override
	public void onResult(int result)
	{
		if (DeviceConfigActivity.doHasProfile(owner.activity, deviceId)) {
			Intent intent = new Intent(owner.activity, ListActivity.class);
			intent.putExtra("comefrom", 3);
			owner.activity.startActivity(intent);
			owner.activity.finish();
		} else {
			Intent intent = new Intent(owner.activity, SydeFenAdd.class);
			intent.putExtra("comefrom", 0);
			intent.putExtra("gengxin", false);
			intent.putExtra("addMode", 2);
			intent.putExtra("configwifi", true);
			// The same device id is passed under both keys.
			intent.putExtra("uid", deviceId);
			intent.putExtra("wifibackid", deviceId);
			owner.activity.startActivity(intent);
			owner.activity.finish();
		}
	}
}
