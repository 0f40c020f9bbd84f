package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import u.aly.ba;
import u.aly.bb;

/**
 * Builds the device's imprint: its build values by name, stamped with the time they were read,
 * with the SDK level as version and the build fingerprint.
 */
public class DeviceInfoFactory {
  /**
   * Each call returns a new factory; the context is not used or kept.
   */
  public static DeviceInfoFactory getInstance(Context context) {
    return new DeviceInfoFactory();
  }

  public ba build() {
    Map<String, bb> values = new HashMap<String, bb>();
    // All five build values share one timestamp, so they read as a single snapshot.
    long now = System.currentTimeMillis();
    // The first entry of each pair is the map key and the second is its value; no two keys are the
    // same.
    String[][] pairs = {{"board", Build.BOARD}, {"brand", Build.BRAND}, {"model", Build.MODEL},
        {"manufacturer", Build.MANUFACTURER}, {"hardware", Build.HARDWARE}};
    for (String[] pair : pairs) {
      bb value = new bb();
      value.value = pair[1];
      value.ts = now;
      value.setTsIsSet(true);
      values.put(pair[0], value);
    }
    ba imprint = new ba();
    imprint.a = values;
    imprint.b = Build.VERSION.SDK_INT;
    imprint.b(true);
    imprint.c = Build.FINGERPRINT;
    return imprint;
  }
}
