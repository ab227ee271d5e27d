/*
 * Entry points for the AdMob side of the ad layer: it hands out a new AdMob-backed loader on each
 * call, starts the Mobile Ads SDK, and can register test device ids read from a JSON asset before
 * ads are requested.
 */
package com.sysalor.ad;

import android.content.Context;
import android.text.TextUtils;

import com.sysalor.ad.adbase.interfaces.AdLoader;
import com.sysalor.ad.admob.AdMobLoader;
import com.sysalor.ad.util.AdLogKt;
import com.sysalor.ad.util.FileUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class GpUtils {
   @NotNull
   public static final GpUtils INSTANCE = new GpUtils();

   private GpUtils() {
   }

   @NotNull
   public static final AdLoader getAdLoader() {
      return new AdMobLoader();
   }

   /**
    * Starts Mobile Ads SDK initialization asynchronously; the completion status is ignored, so
    * callers get no signal when it finishes.
    */
   public static final void init(@NotNull Context context) {
      MobileAds.initialize(context, (InitializationStatus it) -> {
         // the initialization status is not used
      });
   }

   public static final void addTestDevicesId(@NotNull Context context, @NotNull String assetPath) {
      FileUtil fileUtil = FileUtil.INSTANCE;
      String assetsFile = fileUtil.getAssetsFile(context, assetPath);
      // An empty or missing asset leaves the current request configuration untouched; otherwise a
      // new configuration holding only the listed test ids is set globally.
      if (!TextUtils.isEmpty(assetsFile)) {
         AdLogKt.adLog("Admob广告", "添加测试设备");
         List<String> testDeviceIds = fileUtil.jsonToList(assetsFile);
         RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
         MobileAds.setRequestConfiguration(configuration);
      }
   }
}
