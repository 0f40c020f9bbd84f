package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.TimeZone;

/**
 * What the reports say of the app, the device and its network, read from Android.
 */
public class DeviceInfoUtils {
  public static String getAppPackageName(Context context) {
    return context.getPackageName();
  }

  public static String getAppVersionName(Context context) {
    PackageInfo info = packageInfo(context);
    return info == null ? "" : info.versionName;
  }

  public static String getAppVersionCode(Context context) {
    PackageInfo info = packageInfo(context);
    return info == null ? "" : String.valueOf(info.versionCode);
  }

  /**
   * Any failure gives null, so the version getters return "" instead of throwing.
   */
  private static PackageInfo packageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (Exception e) {
      return null;
    }
  }

  /** The first line of /proc/cpuinfo, or "" where it can't be read. */
  public static String getCpuInfo() {
    // Only the first line is read and trimmed; an empty file also gives "".
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
      String line = reader.readLine();
      return line == null ? "" : line.trim();
    } catch (Exception e) {
      return "";
    }
  }

  /** The phone's device id, or null where the app may not read it. */
  public static String getDeviceId(Context context) {
    // Any exception gives null, such as a SecurityException when the phone permission is missing.
    try {
      return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    } catch (Exception e) {
      return null;
    }
  }

  public static String getMacAddress(Context context) {
    try {
      // The Wi-Fi service is taken from the application context, not from the caller's context.
      WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      return wifi.getConnectionInfo().getMacAddress();
    } catch (Exception e) {
      return null;
    }
  }

  public static String getAndroidId(Context context) {
    // A new provider is made on every call, so nothing is cached between reads.
    return new AndroidIdProvider(context).readAndroidId();
  }

  /** The screen's width and height in pixels. */
  public static int[] getResolution(Context context) {
    // The metrics follow the current orientation, so width and height swap when the screen is
    // rotated.
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new int[] {metrics.widthPixels, metrics.heightPixels};
  }

  /** "Wi-Fi", "2G/3G" or "Unknown", and the mobile network's subtype name ("" for none). */
  public static String[] getNetworkAccessMode(Context context) {
    String[] mode = {"Unknown", ""};
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    // A network that is connected but neither Wi-Fi nor mobile keeps "Unknown" and "".
    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        mode[0] = "Wi-Fi";
      } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        mode[0] = "2G/3G";
        mode[1] = info.getSubtypeName();
      }
    }
    return mode;
  }

  public static String getNetworkOperator(Context context) {
    return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
  }

  /** The country and language of the app's locale. */
  public static String[] getLocaleInfo(Context context) {
    Locale locale = context.getResources().getConfiguration().locale;
    return new String[] {locale.getCountry(), locale.getLanguage()};
  }

  /** The default time zone's offset from UTC in whole hours. */
  public static int getTimeZone(Context context) {
    // The raw offset ignores daylight saving, and integer division truncates toward zero: +5:30
    // (19800000 ms) gives 5, and -3:30 gives -3.
    return TimeZone.getDefault().getRawOffset() / 3600000;
  }
}
