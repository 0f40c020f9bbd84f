/*
 * Takes a snapshot of the sensors: getInfo lists all of them from the SensorManager and maps each
 * sensor's name to its vendor, version and the snapshot time.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Map;

import u.aly.ay;
import u.aly.az;

/**
 * The device's sensors from the SensorManager: each sensor's name with its vendor and version.
 */
public class SensorInfoProvider {
  private final Context context;

  private SensorInfoProvider(Context context) {
    this.context = context;
  }

  /**
   * Each call builds a new provider; nothing is cached.
   */
  public static SensorInfoProvider getInstance(Context context) {
    return new SensorInfoProvider(context);
  }

  public az getInfo() {
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Map<String, ay> sensors = new HashMap<String, ay>();
    // One timestamp is taken before the loop, so every entry gets the same time.
    long now = System.currentTimeMillis();
    for (Sensor sensor : manager.getSensorList(Sensor.TYPE_ALL)) {
      ay entry = new ay();
      entry.a = sensor.getVendor();
      entry.b = now;
      entry.b(true);
      entry.c = sensor.getVersion();
      entry.c(true);
      // Sensors with the same name overwrite each other; the last one listed stays.
      sensors.put(sensor.getName(), entry);
    }
    az info = new az();
    info.a = sensors;
    return info;
  }
}
