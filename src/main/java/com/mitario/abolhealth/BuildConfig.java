package com.mitario.abolhealth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.chinaanboer.abolhealth";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "channel_360";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.7";
}
