/*
 * Shared singleton holding the identifiers and device and app attributes that NetExecutor puts
 * into its User-Agent and x-* request headers. loadData resolves a persistent device id. It reads
 * preferences first, first by the server-version key and then by the plain key, and falls back to
 * an id file on external storage, copying whichever one it finds to the other store. It also keeps
 * a random per-install id and records locale and build info. setStartTime and updateEndTime record
 * session length in seconds to preferences. The package name must be set before loadData, because
 * it is part of the id file path.
 */
package com.obsavel.enjoystatisticssdk.network;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.b.LogUtil;
import com.obsavel.enjoystatisticssdk.b.PrefsUtil;
import com.obsavel.enjoystatisticssdk.b.StorageUtil;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class CommonData {

  private static CommonData instance = new CommonData();
  private String deviceUuid = "";
  private String channel;
  private String androidId = "";
  private String appVersion;
  private String packageName;
  private boolean enabled = false;
  private String lang;
  private String osVersion;
  private String phoneModel;
  private String phoneBrand;

  private long startTime;

  private String userId = "";
  private String openId = "";

  /**
   * With channel "ch", package "com.example.app" and version "2.1", this produces
   * "ch/com.example.app/2.1 (Linux; U; Android <release>; <model>/<brand>)". Unset fields appear
   * as the text "null".
   */
  public String getHttpUserAgent() {
    return channel + "/" + packageName + "/" + appVersion
        + " (Linux; U; Android " + Build.VERSION.RELEASE + "; "
        + Build.MODEL + "/" + Build.BRAND + ")";
  }

  /**
   * Reads the version from EnjoyStaInternal, so that value must be ready before this runs. The id
   * is looked up in a fixed order: the preferences key for the version, then the plain preferences
   * key, then the id file on external storage.
   */
  public void loadData(Context context) {
    String versionCode = String.valueOf(EnjoyStaInternal.getInstance().getServerVersion());
    String uuid = PrefsUtil.getDataIdByVersion(versionCode);
    if (TextUtils.isEmpty(uuid)) {
      uuid = PrefsUtil.getDataId();
    }
    if (TextUtils.isEmpty(uuid)) {
      // The path is relative to a storage root and includes the package name and server version,
      // so each version has its own id file.
      String filePath = ".videoshowsta/"
          + getInstance().getPackageName() + "/" + versionCode + "_data_id.txt";

      // Without read permission, the file lookup is skipped and the id stays empty; this is logged
      // below.
      if (!StorageUtil.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
        uuid = "";
      } else {
        // prefer the app-specific external directory on Android 10+, then the shared storage root
        String savedUuid = "";
        // API level 29 is Android 10. The app-specific directory is tried first, and the shared
        // root is tried only when that directory is missing or yields no id.
        if (Build.VERSION.SDK_INT >= 29) {
          File dataDir = context.getExternalFilesDir(null);
          if (dataDir != null) {
            savedUuid = StorageUtil.loadId(dataDir.getAbsolutePath(), filePath);
          }
        }
        if (TextUtils.isEmpty(savedUuid)) {
          uuid = StorageUtil.loadId(Environment.getExternalStorageDirectory().getAbsolutePath(), filePath);
        } else {
          uuid = savedUuid;
        }
      }

      // Caches an id found in the file under the version key, so later launches take the
      // preferences path.
      if (!TextUtils.isEmpty(uuid)) {
        PrefsUtil.saveDataIdByVersion(versionCode, uuid);
      }
    } else {
      // The id came from preferences, so it is copied to storage unless the file already exists.
      // Without write permission, idFileExists stays false, so saveId is still called.
      boolean idFileExists = false;
      if (StorageUtil.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
        String savedVersion = String.valueOf(EnjoyStaInternal.getInstance().getServerVersion());
        String packageName = CommonData.getInstance().getPackageName();
        String savedPath = StorageUtil.getStoragePath(context) + File.separator + ".videoshowsta/"
            + packageName + "/" + savedVersion + "_data_id.txt";
        idFileExists = new File(savedPath).exists();
      }
      if (!idFileExists) {
        StorageUtil.saveId(context, uuid);
      }
    }
    deviceUuid = uuid;
    // The per-install id is generated once as a random UUID and persisted, so it stays the same
    // across launches while preferences remain.
    androidId = PrefsUtil.getUuid();
    if (androidId.equals("")) {
      androidId = UUID.randomUUID().toString();
      PrefsUtil.saveUuid(androidId);
    }

    if (TextUtils.isEmpty(deviceUuid)) {
      LogUtil.error("uuid is empty，please check it");
    }
    // Produces values such as "en-US". An empty country gives "en-".
    lang = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    osVersion = Build.VERSION.RELEASE;
    phoneModel = Build.MODEL;
    phoneBrand = Build.BRAND;
    LogUtil.error("uuid is " + deviceUuid + "  lang：" + lang);
  }

  /**
   * endTime must be in seconds, like startTime. If setStartTime was never called, startTime is 0
   * and the raw endTime is stored.
   */
  public void updateEndTime(long endTime) {
    PrefsUtil.saveEndTime(endTime - startTime);
  }

  public void updateCurrentEndTime() {
    // Converts milliseconds to seconds to match setStartTime.
    updateEndTime(System.currentTimeMillis() / 1000);
  }

  public static CommonData getInstance() {
    return instance;
  }

  public String getAndroidId() {
    return androidId;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getChannel() {
    return channel;
  }

  public String getDeviceUuid() {
    return deviceUuid;
  }

  public String getLang() {
    return lang;
  }

  public String getOpenId() {
    return openId;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getPhoneBrand() {
    return phoneBrand;
  }

  public String getPhoneModel() {
    return phoneModel;
  }

  public long getStartTime() {
    return startTime;
  }

  public String getUserId() {
    return userId;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setDeviceUuid(String deviceUuid) {
    this.deviceUuid = deviceUuid;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setStartTime() {
    this.startTime = System.currentTimeMillis() / 1000;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
