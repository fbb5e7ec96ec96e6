package io.mimi.sdk.testflow;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String COMMIT_SHA = "854079ac";
  public static final int VERSION_CODE = 1429;
  public static final Boolean HEALTH = false;
  public static final String FLAVOR = "sdk";
  public static final String LIBRARY_PACKAGE_NAME = "io.mimi.sdk.testflow";
  public static final String VERSION_NAME = "4.5.3";
  public static final boolean DEBUG = false;
}
