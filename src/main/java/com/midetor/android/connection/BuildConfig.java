package com.midetor.android.connection;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midetor.android.connection";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fullVersion";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.8-c36fa66-2022-11-01_14:26:58";
  public static final String BUILD_TIME="2022-11-01_14:26:58";
  public static final String COMMIT_ID="c36fa66";
  public static final String BUILDER_NAME="Alex Morgan";

}
