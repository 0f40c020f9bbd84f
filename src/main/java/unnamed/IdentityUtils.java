package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The identity reports are sent under: the device's ANDROID_ID, or null while it has none.
 */
public class IdentityUtils {
  public static String getIdentity(Context context) {
    String id = DeviceInfoUtils.getAndroidId(context);
    // An empty id is also mapped to null.
    return TextUtils.isEmpty(id) ? null : id;
  }
}
