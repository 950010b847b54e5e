package com.telravex.pore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telravex.pore";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 180;
  public static final String VERSION_NAME = "1.8.0";
  public static final String BASE_URL = "https://service.example:8103/api/";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final boolean LOG_DEBUG = false;
}
