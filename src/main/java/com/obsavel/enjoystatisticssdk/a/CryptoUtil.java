package com.obsavel.enjoystatisticssdk.a;

/**
 * The request body encoding of NetExecutor. The tree holds only a placeholder key and says nothing
 * of the cipher, so the body is sent as the caller built it.
 */
public class CryptoUtil {
  public static byte[] encrypt(byte[] key, byte[] data) {
    return data;
  }
}
