package com.obsavel.enjoystatisticssdk.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences: the device id (per server version and in general), the locally made
 * uuid, the stored install-referrer data and the last session length. init must run first.
 */
public class PrefsUtil {
  private static final String PREFS_NAME = "enjoy_statistics";
  private static final String KEY_DATA_ID = "data_id";
  private static final String KEY_DATA_ID_VERSION = "data_id_";
  private static final String KEY_UUID = "uuid";
  private static final String KEY_REFERRER_URL = "referrer_url";
  private static final String KEY_END_TIME = "end_time";

  private static SharedPreferences prefs;

  public static void init(Context context) {
    prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  public static String getDataId() {
    return prefs.getString(KEY_DATA_ID, "");
  }

  public static String getDataIdByVersion(String versionCode) {
    return prefs.getString(KEY_DATA_ID_VERSION + versionCode, "");
  }

  public static void saveDataIdByVersion(String versionCode, String dataId) {
    prefs.edit().putString(KEY_DATA_ID_VERSION + versionCode, dataId).apply();
  }

  public static String getUuid() {
    return prefs.getString(KEY_UUID, "");
  }

  public static void saveUuid(String uuid) {
    prefs.edit().putString(KEY_UUID, uuid).apply();
  }

  /**
   * The install-referrer data, as the JSON of ReferrerInfoBean.
   */
  public static String getReferrerUrl() {
    return prefs.getString(KEY_REFERRER_URL, "");
  }

  public static void saveEndTime(long seconds) {
    prefs.edit().putLong(KEY_END_TIME, seconds).apply();
  }
}
