package kr.dravevel.neonote2022;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.dravevel.neonote2022";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.5";
  public static final int VERSION_CODE = 5;
}
