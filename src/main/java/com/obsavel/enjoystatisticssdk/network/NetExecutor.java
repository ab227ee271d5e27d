/*
 * Sends the SDK's HTTP requests on a background executor, which init must create first. requestGet
 * and requestPost both go through sendRequest. It resolves the URL against baseUrl and sends the
 * parameters as a query string for GET or as an encrypted JSON body for POST, adding identity
 * headers from CommonData. A 200 response whose JSON carries retCode 1 reaches onSuccess. Any
 * other result reaches onError with the HTTP code, with 200 for rejected bodies or with 500 for
 * exceptions. Callbacks run on the executor thread, not on the caller's thread.
 */
package com.obsavel.enjoystatisticssdk.network;

import android.text.TextUtils;

import com.obsavel.enjoystatisticssdk.a.CryptoKeyUtil;
import com.obsavel.enjoystatisticssdk.a.CryptoUtil;
import com.obsavel.enjoystatisticssdk.b.JsonUtil;
import com.obsavel.enjoystatisticssdk.b.LogUtil;
import com.obsavel.enjoystatisticssdk.bean.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NetExecutor {

  public static final int CURRENT_ENCRYPTION_MODE = 3;
  public static final String CURRENT_PUBLIC_KEY = "PUBLIC_KEY_PLACEHOLDER";
  public static final String DEFAULT_CHARSET = "UTF-8";

  private String baseUrl;

  /**
   * Timeouts are in milliseconds and are read when each task runs, so a change affects every
   * request that has not started yet.
   */
  private int readTimeOut = 5000;

  private int connectTimeOut = 10000;

  /**
   * Stays null until init or setThreadExecutor runs. While it is null, sendRequest only logs and
   * the callback is never called.
   */
  private Executor threadExecutor = null;

  /**
   * Computed once when the singleton is constructed and then used as the key bytes for every POST
   * body.
   */
  private String encodedPublicKey = CryptoKeyUtil.encodeKey(CURRENT_PUBLIC_KEY, DEFAULT_CHARSET);

  private static volatile NetExecutor instance;

  public static NetExecutor getInstance() {
    if (instance == null) {
      synchronized (NetExecutor.class) {
        if (instance == null) {
          instance = new NetExecutor();
        }
      }
    }
    return instance;
  }

  private NetExecutor() {

  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public int getConnectTimeOut() {
    return connectTimeOut;
  }

  public int getReadTimeOut() {
    return readTimeOut;
  }

  public Executor getThreadExecutor() {
    return threadExecutor;
  }

  public void init() {
    // A cached pool starts threads as concurrent requests need them and reuses idle ones.
    threadExecutor = Executors.newCachedThreadPool();
  }

  public void requestGet(String url, HashMap<String, String> dataMap,
      IServerResponseCallback callback) {
    sendRequest(url, "GET", dataMap, callback);
  }

  public void requestPost(String url, HashMap<String, String> dataMap,
      IServerResponseCallback callback) {
    sendRequest(url, "POST", dataMap, callback);
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public void setConnectTimeOut(int connectTimeOut) {
    this.connectTimeOut = connectTimeOut;
  }

  public void setReadTimeOut(int readTimeOut) {
    this.readTimeOut = readTimeOut;
  }

  public void setThreadExecutor(Executor executor) {
    this.threadExecutor = executor;
  }

  private void sendRequest(final String url, final String method, final HashMap<String, String> params,
      final IServerResponseCallback callback) {
    // Rejected requests return immediately without calling the callback.
    if (threadExecutor == null) {
      LogUtil.debug("please init this sdk before send server request.");
    } else if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
      LogUtil.debug("server request info not correct, please check it.");
    } else {
      threadExecutor.execute(new Runnable() {
        @Override
        public void run() {
          HttpURLConnection connection = null;
          BufferedReader reader = null;
          try {
            String requestUrl = buildUrl(url);
            // Only GET gets a query string, and POST parameters go into the body. method is always
            // one of the two literals passed by requestGet or requestPost.
            if (method == "GET") {
              if (params != null) {
                Set<Map.Entry<String, String>> entrySet = params.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                  String urlKey = URLEncoder.encode(entry.getKey(), DEFAULT_CHARSET);
                  String urlValue = URLEncoder.encode(entry.getValue(), DEFAULT_CHARSET);
                  if (!requestUrl.contains("?")) {
                    requestUrl += "?" + urlKey + "=" + urlValue;
                  } else {
                    requestUrl += "&" + urlKey + "=" + urlValue;
                  }
                }
              }
            }

            // The assembled URL passes through ServerRedirect.url before the connection is opened.
            URL serverUrl = new URL(com.sysalor.net.ServerRedirect.url(requestUrl));
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setReadTimeout(readTimeOut);
            connection.setConnectTimeout(connectTimeOut);
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("charset", "utf-8");
            connection.setRequestProperty("User-Agent", CommonData.getInstance().getHttpUserAgent());
            // Falls back to the caller's "uuId" parameter when CommonData has no device id, for
            // example when loadData found none.
            String uuid = CommonData.getInstance().getDeviceUuid();
            if (TextUtils.isEmpty(uuid)) {
              if (params != null && params.containsKey("uuId")) {
                uuid = params.get("uuId");
              }
            }
            connection.setRequestProperty("x-uuid", uuid);
            connection.setRequestProperty("x-userid", CommonData.getInstance().getUserId());
            connection.setRequestProperty("x-openid", CommonData.getInstance().getOpenId());
            if (LogUtil.isDebugEnabled()) {
              LogUtil.debug("request url：" + requestUrl + "  header:" + connection.getRequestProperties().toString());
            }

            // A body is written only for POST with non-null params. The JSON of params is
            // encrypted, and Content-Length is set to the encrypted byte count, not the JSON
            // length.
            if (method.equals("POST")) {
              connection.setDoOutput(true);
              if (params != null) {
                String data = JsonUtil.toJson(params);
                byte[] encodeBytes = CryptoUtil.encrypt(encodedPublicKey.getBytes(DEFAULT_CHARSET),
                    data.getBytes(DEFAULT_CHARSET));
                connection.setRequestProperty("Content-Length", String.valueOf(encodeBytes.length));
                connection.getOutputStream().write(encodeBytes);
                LogUtil.debug("post data：" + data);
              }
            }

            // Reading the response code completes the request. The branches below handle three
            // cases: a 200 with a callback, any other code with a callback, and no callback.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK && callback != null) {
              reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
              StringBuilder responseBuilder = new StringBuilder();
              String readLine;
              // Lines are concatenated without separators, which is harmless for a JSON body.
              while ((readLine = reader.readLine()) != null) {
                responseBuilder.append(readLine);
              }

              if (LogUtil.isDebugEnabled()) {
                LogUtil.debug("server response code：" + responseCode + "  response data:" + responseBuilder.toString());
              }
              Response responseData = (Response) JsonUtil.fromJson(responseBuilder.toString(), Response.class);
              // Only a parsed body with retCode 1 counts as success. An unparseable body or any
              // other retCode is reported as an error with code 200 and the raw text.
              if (responseData == null) {
                callback.onError(HttpURLConnection.HTTP_OK, responseBuilder.toString());
              } else if (responseData.getRetCode() == 1) {
                callback.onSuccess(responseBuilder.toString());
              } else {
                callback.onError(HttpURLConnection.HTTP_OK, responseBuilder.toString());
              }
              reader.close();
            } else if (callback != null) {
              LogUtil.error("server response code：" + responseCode + "  error message:" + connection.getResponseMessage());
              callback.onError(responseCode, connection.getResponseMessage());
            } else {
              // With no callback, the body is read only to log it in debug mode. For non-2xx codes
              // getInputStream throws, and the exception handler below logs the failure.
              if (LogUtil.isDebugEnabled()) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder responseBuilder = new StringBuilder();
                String readLine;
                while ((readLine = reader.readLine()) != null) {
                  responseBuilder.append(readLine);
                }

                if (LogUtil.isDebugEnabled()) {
                  LogUtil.debug("server response code：" + responseCode + "  response data:" + responseBuilder.toString());
                }
              } else {
                LogUtil.error("server response code：" + responseCode);
              }
            }

            connection.disconnect();
          } catch (Exception e) {
            LogUtil.error("server request exception：" + e.getMessage());
            if (callback != null) {
              callback.onError(HttpURLConnection.HTTP_INTERNAL_ERROR, e.getMessage());
            }
          } finally {
            // Runs on every path, so the stream and the connection are released even after an
            // exception.
            if (reader != null) {
              try {
                reader.close();
              } catch (IOException ignored) {
              }
            }
            if (connection != null) {
              connection.disconnect();
            }
          }
        }
      });
    }
  }

  // absolute urls are used as they are, relative ones are appended to the base url
  private String buildUrl(String url) {
    // The thrown exception is caught in run and becomes onError(500).
    if (TextUtils.isEmpty(url)) {
      throw new InvalidParameterException("request url is empty or not valid.");
    } else if (url.indexOf("http") == 0) {
      return url;
    } else if (url.indexOf('/') < 0) {
      return baseUrl + "/" + url;
    } else {
      return baseUrl + url;
    }
  }
}
