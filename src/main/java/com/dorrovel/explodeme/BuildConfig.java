package com.dorrovel.explodeme;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorrovel.explodeme";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.3.70";
    public static final int VERSION_CODE = 90;
}
