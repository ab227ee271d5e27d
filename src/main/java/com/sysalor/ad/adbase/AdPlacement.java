/*
 * Holds the table that maps placements to ad units. A template set by setPlacement or
 * setAssetPlacement maps each placement to an optional adType and to per-advertiser ad unit
 * arrays. setAdConfig then parses a second JSON of entries per placement and matches each entry
 * against the template to build AdBean lists, which go into a shared map. The template must be set
 * first, because parsing reads it. All state is static and shared by every caller.
 */
package com.sysalor.ad.adbase;

import com.sysalor.ad.AdConfigure;
import com.sysalor.ad.adbase.bean.AdBean;
import com.sysalor.ad.adbase.type.AdSize;
import com.sysalor.ad.util.AdLogKt;
import com.sysalor.ad.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPlacement {
   @NotNull
   public static final AdPlacement INSTANCE = new AdPlacement();
   @NotNull
   public static final String TAG = "广告位配置";
   @NotNull
   private static HashMap<String, List<AdBean>> hashMap = new HashMap<>();
   @NotNull
   private static List<String> ignores = new ArrayList<>();
   @NotNull
   private static List<String> excludes = new ArrayList<>();
   /**
    * Template read by parseAdConfigElement: placement id to an object holding an optional adType
    * and one array of ad units per advertiser name.
    */
   @NotNull
   private static JSONObject configJSON = new JSONObject();

   private AdPlacement() {
   }

   /**
    * Excluded placements are never built by parseAdConfigElement; appending does not check for
    * duplicates, and removeExcluded drops only one occurrence.
    */
   public final void addExcluded(@NotNull String adPlacementId) {
      excludes.add(adPlacementId);
   }

   /**
    * Replaces the whole ignore list rather than appending to it, so calling with no arguments
    * empties it.
    */
   public final void addIgnored(@NotNull String... adPlacement) {
      ignores.clear();

      for(String placement : adPlacement) {
         ignores.add(placement);
      }

   }

   public static final void clearAdConfig(boolean isKeepIgnoreListPlacement) {
      synchronized(INSTANCE) {
         if (isKeepIgnoreListPlacement) {
            AdLogKt.adLog("广告位配置", "清空广告配置执行忽略列表");
            AdLogKt.adLog("广告位配置", "开始执行。。。。");
            // Keys are gathered first and removed afterwards, because removing from the map while
            // iterating its entry set would throw ConcurrentModificationException.
            Iterator<Map.Entry<String, List<AdBean>>> iterator = hashMap.entrySet().iterator();
            List<String> list = new ArrayList<>();

            // collect the placements that are not in the ignore list
            while(iterator.hasNext()) {
               Map.Entry<String, List<AdBean>> entry = iterator.next();
               if (!ignores.contains(entry.getKey())) {
                  String key = entry.getKey();
                  list.add(key);
               }
            }

            for (String placement : list) {
               hashMap.remove(placement);
            }

            AdLogKt.adLog("广告位配置", "执行完成。。。。");
         } else {
            hashMap.clear();
         }

      }
   }

   @Nullable
   public final List<AdBean> getAdBeans(@NotNull String adPlacement) {
      return hashMap.get(adPlacement);
   }

   /**
    * Returns an empty list, not null, when nothing is stored for the placement.
    */
   @NotNull
   public final List<String> getConfigIds(@NotNull String adPlacementId) {
      List<AdBean> adBeans = getAdBeans(adPlacementId);
      List<String> list = new ArrayList<String>();
      if (adBeans != null) {
         for (AdBean it : adBeans) {
            String id = it.getId();
            list.add(id);
         }
      }

      return list;
   }

   public final boolean isIgnored(@NotNull String adPlacementId) {
      return ignores.contains(adPlacementId);
   }

   // Builds the ad beans of a placement from the first entry whose placement is configured.
   private final List<AdBean> parseAdConfigElement(String placement, JSONArray adArray) {
      try {
         int length = adArray.length();
         for (int i = 0; i < length; i++) {
            JSONObject adJson = adArray.getJSONObject(i);
            // type defaults to "1"; any other value makes the entry a custom ad looked up under
            // the key "custom" instead of its name, e.g. {type:"2", name:"x"} reads
            // configJSON[placement]["custom"].
            String type = adJson.optString("type", "1");
            String advertiser = adJson.optString("name");
            String img = adJson.optString("img", "");
            String des = adJson.optString("des", "");
            String link = adJson.optString("link", "");
            String name = adJson.optString("name", "");
            String adstrategyId = adJson.optString("adstrategyId", "");
            if (!type.equals("1")) {
               advertiser = "custom";
            }

            // A placement missing from the template skips every entry, logging once per entry, and
            // ends in null.
            if (!configJSON.has(placement)) {
               AdLogKt.adLog("广告位配置", "AdConfig.Json 未配置当前广告位数据 :" + placement + ", 请检查AdConfig.Json文件");
               continue;
            }

            JSONObject adConfig = configJSON.getJSONObject(placement);
            // An entry whose advertiser is not configured for this placement is skipped, and the
            // next entry is tried.
            if (!adConfig.has(advertiser)) {
               continue;
            }
            // The exclude check runs only after an advertiser matches, so an excluded placement
            // returns null here rather than trying later entries.
            if (excludes.contains(placement)) {
               AdLogKt.adLog("广告位配置", "广告位:" + placement + ", 已经被添加到忽略列表");
               return null;
            }
            JSONArray platformArr = adConfig.getJSONArray(advertiser);
            String parentAdType = adConfig.optString("adType", "");
            List<AdBean> list = new ArrayList<AdBean>();
            int adListLength = platformArr.length();
            for (int j = 0; j < adListLength; j++) {
               JSONObject eachAdJson = platformArr.getJSONObject(j);
               String adId = eachAdJson.optString("adId", "");
               // Missing sizes default to width -1 and height 50.
               int width = eachAdJson.optInt("width", -1);
               int height = eachAdJson.optInt("height", 50);
               String childAdType = eachAdJson.optString("adType", "");
               // A non-empty adType on the placement overrides each unit's own adType, e.g.
               // placement "banner" with unit "native" gives "banner".
               String adType = parentAdType == null || parentAdType.length() == 0 ? childAdType : parentAdType;
               AdBean bean = new AdBean();
               bean.setAdType(adType);
               bean.setAdvertiser(advertiser);
               bean.setPlacement(placement);
               bean.setId(adId);
               bean.setAdSize(new AdSize(width, height));
               bean.setName(name);
               bean.setAdstrategyId(adstrategyId);
               if (advertiser.equals("custom")) {
                  bean.setImg(img);
                  bean.setLink(link);
                  bean.setDes(des);
               }
               list.add(bean);
            }
            return list;
         }

         return null;
      } catch (Throwable e) {
         e.printStackTrace();
         return null;
      }
   }

   public final void removeExcluded(@NotNull String adPlacementId) {
      excludes.remove(adPlacementId);
   }

   public final void removePlacement(@NotNull String adPlacementId) {
      hashMap.remove(adPlacementId);
   }

   /**
    * Every stored placement is cleared before parsing, so malformed JSON leaves the map empty
    * instead of keeping the old configuration, and the failure is only logged.
    */
   public static final void setAdConfig(@NotNull String configJson) {
      try {
         AdPlacement placement = INSTANCE;
         synchronized(placement) {
            AdLogKt.adLog("广告位配置", "开始配置广告");
            clearAdConfig(false);
            placement.setAdConfig(new JSONObject(configJson));
            AdLogKt.adLog("广告位配置", "配置广告结束");
         }
      } catch (Exception e) {
         StringBuilder message = new StringBuilder();
         message.append("添加广告配置失败:");
         message.append(e.getMessage());
         AdLogKt.adLog("广告位配置", message.toString());
      }

   }

   private final void setAdConfig(JSONObject configJSON) throws JSONException {
      Iterator<String> iterator = configJSON.keys();
      while (iterator.hasNext()) {
         String key = iterator.next();
         // A value that is not an array throws out of the loop, keeping the placements already
         // stored before it.
         JSONArray json = configJSON.getJSONArray(key);
         List<AdBean> list = parseAdConfigElement(key, json);
         // Placements that parse to null are not stored, so getAdBeans returns null for them.
         if (list != null) {
            hashMap.put(key, list);
            AdLogKt.adLog("广告位配置", "成功配置广告位:" + key);
         }
      }

   }

   /**
    * Replaces the template; on failure the previous template stays and only the error is logged.
    */
   public final void setAssetPlacement(@NotNull String assetsPath) {
      try {
         configJSON = new JSONObject(FileUtil.INSTANCE.getAssetsFile(AdConfigure.Companion.getInstance().getContext(), assetsPath));
         AdLogKt.adLog("广告位配置", "初始化广告位配置成功");
      } catch (Exception e) {
         AdLogKt.adLog("广告位配置", "初始化广告位配置失败");
         AdLogKt.adLog("广告位配置", e.getMessage());
      }

   }

   /**
    * Same as setAssetPlacement but from a JSON string; stored placements are not rebuilt, so
    * setAdConfig must run again to apply a new template.
    */
   public final void setPlacement(@NotNull String configJson) {
      try {
         configJSON = new JSONObject(configJson);
         AdLogKt.adLog("广告位配置", "初始化广告位配置成功");
      } catch (Throwable e) {
         AdLogKt.adLog("广告位配置", "初始化广告位配置失败");
         AdLogKt.adLog("广告位配置", e.getMessage());
      }

   }
}
