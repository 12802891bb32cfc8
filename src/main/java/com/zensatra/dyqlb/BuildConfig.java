package com.zensatra.dyqlb;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yg.woobest.blqyd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "noshareNojzNohyYg";
  public static final int VERSION_CODE = 467;
  public static final String VERSION_NAME = "7.05.042301";
  public static final String FLAVOR_share = "noshare";
  public static final String FLAVOR_channel = "nojz";
  public static final boolean IS_YG_GAME = true;
  public static final String FLAVOR_huanyou = "nohy";
  public static final boolean IS_HY_GAME = false;
  public static final String FLAVOR_yugu = "yg";
}
