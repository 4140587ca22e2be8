package com.sybenex.sdk.community.ui;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final long BUILD_TIME = 1611535435034L;
  @Deprecated
  public static final String APPLICATION_ID = "com.sybenex.sdk.community.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.3.13";
  public static final String BUILD_NUMBER = "2";
  /**
   * Sdk Version name
   */
  public static final String SDK_VERSION_NAME = BuildConfig.VERSION_NAME + "." + BuildConfig.BUILD_NUMBER;
  /**
   * CommunitySdk package name
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.sybenex.sdk.community.ui";
  /**
   * versions required for sdk
   */
  public static final String MIN_BOARD_VERSION = "1.3.4";
  public static final String MIN_MOP_VERSION = "2.0.0";
}
