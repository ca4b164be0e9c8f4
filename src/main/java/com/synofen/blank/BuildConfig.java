package com.synofen.blank;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.synofen.blank";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9999;
  public static final String VERSION_NAME = "9999.96";
}
