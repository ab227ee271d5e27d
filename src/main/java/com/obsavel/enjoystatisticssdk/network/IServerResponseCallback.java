package com.obsavel.enjoystatisticssdk.network;

/**
 * Result of one NetExecutor request, called on the executor's worker thread.
 */
public interface IServerResponseCallback {
  void onSuccess(String body);

  void onError(int code, String message);
}
