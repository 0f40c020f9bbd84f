package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the analytics service's settings (com.umeng.analytics is a third-party service,
 * not rebuilt): the app key and channel come from the app's manifest meta-data
 * ANALYTICS_APPKEY and ANALYTICS_CHANNEL; the wrapper and GPU values stay unset.
 */
public class AnalyticsConfig {
  public static String mWrapperType;
  public static String mWrapperVersion;
  public static int mVerticalType;
  public static String GPU_RENDERER;
  public static String GPU_VENDER;

  public static String getAppkey(Context context) {
    return metaData(context, "ANALYTICS_APPKEY");
  }

  public static String getChannel(Context context) {
    return metaData(context, "ANALYTICS_CHANNEL");
  }

  public static String getSDKVersion() {
    return "5.4.2";
  }

  private static String metaData(Context context, String key) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      return info.metaData == null ? null : info.metaData.getString(key);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
