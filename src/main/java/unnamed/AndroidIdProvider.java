/*
 * Reads the device's Android ID from the secure system settings through the stored Context. It
 * returns null if the lookup throws.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdProvider extends DeviceIdProvider {
	private Context context; 
	
	public AndroidIdProvider(Context context) {
		// Passes the label "android_id" to the superclass constructor.
		super("android_id");
		this.context = context;
	}

	@Override
	public String readAndroidId() {
		String androidId = null;
		try {
			androidId = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {
		}
		return androidId;
	}
}
