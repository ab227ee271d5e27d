package com.obsavel.enjoystatisticssdk.bean;

/**
 * The statistics server's answer; retCode 1 means the report was taken.
 */
public class Response {
  private int retCode;
  private String retMsg;

  public int getRetCode() {
    return retCode;
  }

  public String getRetMsg() {
    return retMsg;
  }
}
