/*
 * Compile-time build constants for the core module. As static final literals, Java copies them
 * into every class that reads them, so a change needs those readers recompiled.
 */
package com.cyriria.mutil.core;

public final class CoreBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.5.0";
  public static final String APPLICATION_ALIAS_ID = "com.cyriria.mutil";
  /**
   * Same string as BuildConfig.ADDON_APPLICATION_ID, kept as a separate literal.
   */
  public static final String REQUEST_ALIAS_ID = "com.cyriria.mutil.addon.arm64";
  public static final String PACKAGE_NAME = "com.cyriria.mutil.core";

  public static final boolean legacyFlag = false;
  public static final int buildDate = 20210225;
}
