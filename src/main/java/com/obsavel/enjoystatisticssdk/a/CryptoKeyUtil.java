package com.obsavel.enjoystatisticssdk.a;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Prepares the request key NetExecutor hands to CryptoUtil: the key text, Base64 of its bytes in
 * the given charset.
 */
public class CryptoKeyUtil {
  public static String encodeKey(String key, String charset) {
    return Base64.encodeToString(key.getBytes(Charset.forName(charset)), Base64.NO_WRAP);
  }
}
