/*
 * Holds install-referrer data (install and click times, the referrer URL and UTM fields) as one
 * shared instance, restored on first use from a JSON string in preferences. setReferrerUrl splits
 * the URL into a flat key/value array. Each UTM getter returns its own field when that field is
 * non-empty, and otherwise looks up its query key in the array through getValueByKey. toString
 * writes the object back as JSON, which is the form getInstance parses when it restores the
 * instance.
 */
package com.obsavel.enjoystatisticssdk.bean;

import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.EnjoyStaInternal;
import com.obsavel.enjoystatisticssdk.b.JsonUtil;
import com.obsavel.enjoystatisticssdk.b.PrefsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ReferrerInfoBean {


  /**
   * 应用最近下载(install)时间
   */
  private long appInstallTime;

  /**
   * 是否启用即时体验
   */
  private boolean instantExperienceLaunched;

  /**
   * Flat array built by setReferrerUrl by splitting on '&' and '=', so even indices hold keys and
   * odd indices hold values; "utm_source=a&utm_medium=b" gives [utm_source, a, utm_medium, b].
   * Entries stay URL-encoded until getValueByKey decodes them.
   */
  private String[] keyValues;

  /**
   * 应用最近点击(referrer)时间
   */
  private long referrerClickTime;

  /**
   * 应用最近点击(referrer)URL
   */
  private String referrerUrl;

  private String utmAndi;

  private String utmCampaign;

  private String utmContent;

  private String utmMedium;

  private String utmSource;

  private String utmTerm;

  private static volatile ReferrerInfoBean instance;

  /**
   * Lazily creates the shared instance with double-checked locking on the volatile field. If no
   * stored JSON exists, or parsing yields null, it falls back to an empty instance, so the result
   * is never null.
   */
  public static ReferrerInfoBean getInstance() {
    if (instance == null) {
      synchronized (EnjoyStaInternal.class) {
        if (instance == null) {
          final String referrerUrl = PrefsUtil.getReferrerUrl();
          if (!TextUtils.isEmpty(referrerUrl)) {
            instance = (ReferrerInfoBean) JsonUtil.fromJson(referrerUrl, ReferrerInfoBean.class);
          }
          if (instance == null) {
            instance = new ReferrerInfoBean();
          }
          return instance;
        }
      }
    }
    return instance;
  }

  /**
   * An explicit field value takes priority, and a null or empty field falls back to the parsed
   * referrer pairs. The other UTM getters below follow the same pattern, each with its own key.
   */
  public String getUtmAndi() {
    if (!TextUtils.isEmpty(this.utmAndi)) {
      return this.utmAndi;
    } else {
      return getValueByKey("anid");
    }
  }

  public String getUtmCampaign() {
    if (!TextUtils.isEmpty(this.utmCampaign)) {
      return this.utmCampaign;
    } else {
      return getValueByKey("utm_campaign");
    }
  }

  public String getUtmContent() {
    if (!TextUtils.isEmpty(this.utmContent)) {
      return this.utmContent;
    } else {
      return getValueByKey("utm_content");
    }
  }

  public String getUtmMedium() {
    if (!TextUtils.isEmpty(this.utmMedium)) {
      return this.utmMedium;
    } else {
      return getValueByKey("utm_medium");
    }
  }

  public String getUtmSource() {
    if (!TextUtils.isEmpty(this.utmSource)) {
      return this.utmSource;
    } else {
      return getValueByKey("utm_source");
    }
  }

  public String getUtmTerm() {
    if (!TextUtils.isEmpty(this.utmTerm)) {
      return this.utmTerm;
    } else {
      return getValueByKey("utm_term");
    }
  }

  /**
   * Visits only even indices, URL-decodes each key and compares it exactly with str. On a match it
   * returns the decoded next element, or "" when the key is the last element. With keyValues
   * ["utm_term", "x%20y"], the call getValueByKey("utm_term") returns "x y". It also returns ""
   * when nothing matches, when the array or str is empty, or when decoding fails.
   */
  public String getValueByKey(String str) {
    if (keyValues != null && keyValues.length != 0 && !TextUtils.isEmpty(str)) {

      try {
        // keyValues alternates key, value, key, value, ...
        for (int i = 0; i < keyValues.length; i++) {
          String key = keyValues[i];

          if (str.equals(URLDecoder.decode(key, "UTF-8"))) {
            if ((i + 1) < keyValues.length) {
              return URLDecoder.decode(keyValues[i + 1], "UTF-8");
            } else {
              return "";
            }
          }

          // Together with the loop's own increment, this advances by two, so value entries are
          // never compared as keys.
          i++;
        }

      } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        e.printStackTrace();
      }

    }
    return "";
  }

  public void setReferrerUrl(String referrerUrl) {
    this.referrerUrl = referrerUrl;
    // The split uses a regex with no limit. "a=1&b" gives [a, 1, b], so getValueByKey("b") returns
    // "". A null argument throws NullPointerException.
    keyValues = referrerUrl.split("&|=");
  }

  private ReferrerInfoBean() {
  }

  public long getAppInstallTime() {
    return appInstallTime;
  }

  public String[] getKeyValues() {
    return keyValues;
  }

  public long getReferrerClickTime() {
    return referrerClickTime;
  }

  public String getReferrerUrl() {
    return referrerUrl;
  }

  public boolean isInstantExperienceLaunched() {
    return instantExperienceLaunched;
  }

  public void setAppInstallTime(long appInstallTime) {
    this.appInstallTime = appInstallTime;
  }

  public void setInstantExperienceLaunched(boolean instantExperienceLaunched) {
    this.instantExperienceLaunched = instantExperienceLaunched;
  }

  public void setKeyValues(String[] keyValues) {
    this.keyValues = keyValues;
  }

  public void setReferrerClickTime(long referrerClickTime) {
    this.referrerClickTime = referrerClickTime;
  }

  public void setUtmAndi(String utmAndi) {
    this.utmAndi = utmAndi;
  }

  public void setUtmCampaign(String utmCampaign) {
    this.utmCampaign = utmCampaign;
  }

  public void setUtmContent(String utmContent) {
    this.utmContent = utmContent;
  }

  public void setUtmMedium(String utmMedium) {
    this.utmMedium = utmMedium;
  }

  public void setUtmSource(String utmSource) {
    this.utmSource = utmSource;
  }

  public void setUtmTerm(String utmTerm) {
    this.utmTerm = utmTerm;
  }

  @Override
  public String toString() {
    // Serializes every field, including keyValues, through JsonUtil.
    return JsonUtil.toJson(this);
  }
}
