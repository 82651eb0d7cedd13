package com.cyriria.mutil;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyriria.mutil";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 52;
  public static final String VERSION_NAME = "4.6.0";
  public static final String ADDON_APPLICATION_ID = "com.cyriria.mutil.addon.arm64";
  public static final String APPLICATION_ID_ALIAS = "com.cyriria.mutil";
  public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
  public static final String ICON_NAME = "aIconX";
  public static final String FLAVOR_icon_huawei_NAME = "aIconXHuawei";
}
