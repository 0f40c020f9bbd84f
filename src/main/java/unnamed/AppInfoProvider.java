package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import u.aly.ap;

/**
 * The app's numbers from its package: version code and target SDK.
 */
public class AppInfoProvider {
  public static ap collect(Context context) throws Exception {
    // Flags 0 fetches only the basic package info. NameNotFoundException is passed on to the
    // caller.
    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    ap stats = new ap();
    stats.a = info.versionCode;
    stats.a(true);
    stats.b = info.applicationInfo.targetSdkVersion;
    stats.b(true);
    return stats;
  }
}
