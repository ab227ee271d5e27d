package com.obsavel.enjoystatisticssdk.b;

import com.google.gson.Gson;

/**
 * JSON of the SDK's beans and request params.
 */
public class JsonUtil {
  private static final Gson GSON = new Gson();

  public static String toJson(Object object) {
    return GSON.toJson(object);
  }

  /**
   * Null when the text is not JSON of that class.
   */
  public static Object fromJson(String json, Class<?> clazz) {
    try {
      return GSON.fromJson(json, clazz);
    } catch (Exception e) {
      LogUtil.error("json parse error：" + e.getMessage());
      return null;
    }
  }
}
