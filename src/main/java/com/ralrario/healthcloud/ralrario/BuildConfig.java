package com.ralrario.healthcloud.ralrario;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  @Deprecated
  public static final String APPLICATION_ID = "com.ralrario.healthcloud.ralrario";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1001004;
  public static final String VERSION_NAME = "1.1.4";
  // Field from library project
  public static final String LIBRARY_PACKAGE_NAME = "com.ralrario.healthcloud.ralrario";
}
