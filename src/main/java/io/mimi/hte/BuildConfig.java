package io.mimi.hte;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";
  public static final String COMMIT_SHA = "c915e56";
  public static final int VERSION_CODE = 187;
  public static final String LIBRARY_PACKAGE_NAME = "io.mimi.hte";
  public static final String VERSION_NAME = "3.5.1_0";
  public static final boolean DEBUG = false;
}
