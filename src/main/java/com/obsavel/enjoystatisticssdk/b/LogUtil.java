package com.obsavel.enjoystatisticssdk.b;

import android.util.Log;

/**
 * The SDK's log. Debug lines are written only while debug is on (EnjoyStaInternal.setDebug);
 * errors always.
 */
public class LogUtil {
  private static final String TAG = "EnjoySta";
  private static volatile boolean debugEnabled = false;

  public static boolean isDebugEnabled() {
    return debugEnabled;
  }

  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }

  public static void debug(String message) {
    if (debugEnabled) {
      Log.d(TAG, message);
    }
  }

  public static void error(String message) {
    Log.e(TAG, message);
  }
}
