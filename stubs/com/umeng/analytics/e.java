package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's signed-in user record: the user that the service was
 * told of (provider and user id), or none.
 */
public class e {
  public static String[] signedIn;

  public static String[] a(Context context) {
    return signedIn;
  }
}
