package com.sybenex.sdk.community;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    @Deprecated
    public static final String APPLICATION_ID = "com.sybenex.sdk.community";
    public static final String LIBRARY_PACKAGE_NAME = "com.sybenex.sdk.community";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.3.13";
    public static final String SDK_VERSION_NAME = "1.3.13.2";
    public static final String BUILD_NUMBER = "2";
    public static final long BUILD_TIME = 1611535434531L;
}
