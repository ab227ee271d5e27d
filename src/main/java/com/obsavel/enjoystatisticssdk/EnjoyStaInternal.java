/*
 * Sends usage reports to a statistics server through one lazily created instance. init must run
 * first: it sets up preference storage and keeps the application context and server version. It
 * also fills the shared CommonData with package, app version, channel and start time, calls its
 * loadData and points NetExecutor at the base URL. Each report starts from commonParams, adds its
 * own fields and posts to an endpoint path, with a ReportCallback that only logs success or
 * failure by report name. When the device id is made here or first received from the server, it is
 * saved to CommonData, preferences and storage.
 */
package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.obsavel.enjoystatisticssdk.b.JsonUtil;
import com.obsavel.enjoystatisticssdk.b.LogUtil;
import com.obsavel.enjoystatisticssdk.b.PrefsUtil;
import com.obsavel.enjoystatisticssdk.b.StorageUtil;
import com.obsavel.enjoystatisticssdk.bean.ReferrerInfoBean;
import com.obsavel.enjoystatisticssdk.network.CommonData;
import com.obsavel.enjoystatisticssdk.network.IServerResponseCallback;
import com.obsavel.enjoystatisticssdk.network.NetExecutor;

import java.util.HashMap;
import java.util.UUID;

/**
 * The statistics SDK: init loads the device id (CommonData) and starts NetExecutor; each report is
 * a POST of the common device params plus its own to the statistics server. The server's answer
 * to the active-device report carries the device id when the SDK holds none yet.
 */
public class EnjoyStaInternal {
  private static final String BASE_URL = "https://statistics.example/enjoysta";

  /**
   * volatile makes the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile EnjoyStaInternal instance;

  private Context context;
  private int serverVersion;
  /**
   * Empty until setRequestChannel is called; init copies whatever value it holds into CommonData,
   * so a channel set before init survives it.
   */
  private String requestChannel = "";

  public static EnjoyStaInternal getInstance() {
    if (instance == null) {
      synchronized (EnjoyStaInternal.class) {
        if (instance == null) {
          instance = new EnjoyStaInternal();
        }
      }
    }
    return instance;
  }

  private EnjoyStaInternal() {
  }

  public void init(Context context, int serverVersion) {
    PrefsUtil.init(context.getApplicationContext());
    // Only the application context is kept, so the singleton does not hold an activity alive.
    this.context = context.getApplicationContext();
    this.serverVersion = serverVersion;
    CommonData data = CommonData.getInstance();
    data.setPackageName(this.context.getPackageName());
    // A package name that cannot be found leaves the app version empty instead of failing init.
    try {
      data.setAppVersion(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      data.setAppVersion("");
    }
    data.setChannel(requestChannel);
    data.setStartTime();
    data.loadData(this.context);
    NetExecutor.getInstance().setBaseUrl(BASE_URL);
    NetExecutor.getInstance().init();
  }

  public int getServerVersion() {
    return serverVersion;
  }

  public void setDebug(boolean debug) {
    LogUtil.setDebugEnabled(debug);
  }

  public String getRequestChannel() {
    return requestChannel;
  }

  public void setRequestChannel(String requestChannel) {
    this.requestChannel = requestChannel;
    // Also written to CommonData, so reports sent after this carry the new channel at once.
    CommonData.getInstance().setChannel(requestChannel);
  }

  /**
   * The device id; with create, one is made and kept when none is known yet.
   */
  public String getUuid(boolean create) {
    String uuid = CommonData.getInstance().getDeviceUuid();
    // Nothing is created without create or before init sets the context; in those cases the stored
    // value, possibly null or empty, is returned as is.
    if (TextUtils.isEmpty(uuid) && create && context != null) {
      uuid = UUID.randomUUID().toString();
      saveUuid(uuid);
    }
    return uuid;
  }

  private void saveUuid(String uuid) {
    CommonData.getInstance().setDeviceUuid(uuid);
    // The server version goes to preferences as text alongside the id, so version 2 is passed as
    // "2".
    PrefsUtil.saveDataIdByVersion(String.valueOf(serverVersion), uuid);
    StorageUtil.saveId(context, uuid);
  }

  public void eventReportActiveDevice() {
    NetExecutor.getInstance().requestPost("/activeDevice", commonParams(), new ReportCallback("activeDevice") {
      @Override
      public void onSuccess(String body) {
        super.onSuccess(body);
        JsonObject answer = (JsonObject) JsonUtil.fromJson(body, JsonObject.class);
        // The server's id is taken only while none is known, so an id already held is not replaced
        // here. A null answer, or one without uuid, changes nothing.
        if (answer != null && answer.has("uuid") && TextUtils.isEmpty(CommonData.getInstance().getDeviceUuid())) {
          saveUuid(answer.get("uuid").getAsString());
        }
      }
    });
  }

  public void eventReportNormal(String event) {
    HashMap<String, String> params = commonParams();
    params.put("event", event);
    NetExecutor.getInstance().requestPost("/event", params, new ReportCallback(event));
  }

  /**
   * Reports the install attribution: the Firebase app instance id with the stored referrer data.
   */
  public void eventReportGpInstallReferrer(String appInstanceId) {
    HashMap<String, String> params = commonParams();
    ReferrerInfoBean referrer = ReferrerInfoBean.getInstance();
    params.put("appInstanceId", appInstanceId);
    // Only the referrer URL is guarded against null; the utm values are put as the bean returns
    // them.
    params.put("referrerUrl", referrer.getReferrerUrl() == null ? "" : referrer.getReferrerUrl());
    params.put("utmSource", referrer.getUtmSource());
    params.put("utmMedium", referrer.getUtmMedium());
    params.put("utmCampaign", referrer.getUtmCampaign());
    params.put("utmContent", referrer.getUtmContent());
    params.put("utmTerm", referrer.getUtmTerm());
    params.put("installTime", String.valueOf(referrer.getAppInstallTime()));
    params.put("clickTime", String.valueOf(referrer.getReferrerClickTime()));
    NetExecutor.getInstance().requestPost("/installReferrer", params, new ReportCallback("installReferrer"));
  }

  public void eventReportPurchase(String orderId, String productId, long purchaseTime, String purchaseToken,
      String developerPayload) {
    HashMap<String, String> params = commonParams();
    params.put("orderId", orderId);
    params.put("productId", productId);
    params.put("purchaseTime", String.valueOf(purchaseTime));
    params.put("purchaseToken", purchaseToken);
    params.put("developerPayload", developerPayload);
    NetExecutor.getInstance().requestPost("/purchase", params, new ReportCallback("purchase"));
  }

  private HashMap<String, String> commonParams() {
    CommonData data = CommonData.getInstance();
    HashMap<String, String> params = new HashMap<>();
    // Missing values are sent as empty strings, so every common key is present in each report.
    params.put("uuId", orEmpty(data.getDeviceUuid()));
    params.put("androidId", orEmpty(data.getAndroidId()));
    params.put("channel", orEmpty(data.getChannel()));
    params.put("pkgName", orEmpty(data.getPackageName()));
    params.put("appVersion", orEmpty(data.getAppVersion()));
    params.put("serverVersion", String.valueOf(serverVersion));
    params.put("lang", orEmpty(data.getLang()));
    params.put("osVersion", orEmpty(data.getOsVersion()));
    params.put("phoneModel", orEmpty(data.getPhoneModel()));
    params.put("phoneBrand", orEmpty(data.getPhoneBrand()));
    // Seconds rather than milliseconds: integer division drops the remainder, so 12345678 ms is
    // sent as "12345".
    params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
    return params;
  }

  private static String orEmpty(String value) {
    return value == null ? "" : value;
  }

  /**
   * Static, so it keeps no reference to the SDK. The active-device report extends it and calls
   * super.onSuccess to keep the log line.
   */
  private static class ReportCallback implements IServerResponseCallback {
    private final String name;

    ReportCallback(String name) {
      this.name = name;
    }

    @Override
    public void onSuccess(String body) {
      LogUtil.debug("report " + name + " done");
    }

    @Override
    public void onError(int code, String message) {
      LogUtil.error("report " + name + " failed：" + code + " " + message);
    }
  }
}
