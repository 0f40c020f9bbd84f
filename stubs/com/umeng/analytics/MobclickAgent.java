package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the usage analytics agent, a third-party service that is not rebuilt here. It has
 * only the calls the app's screens make and records or sends nothing.
 */
public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
