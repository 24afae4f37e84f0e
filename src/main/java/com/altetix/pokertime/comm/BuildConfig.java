package com.altetix.pokertime.comm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.altetix.pokertime.comm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comm";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.4";
}
