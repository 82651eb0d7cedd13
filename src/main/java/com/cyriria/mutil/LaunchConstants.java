package com.cyriria.mutil;

public final class LaunchConstants {

    /**
     * Only instance; the constructor is private and every other member is static.
     */
    @z6.d_2
    public static final LaunchConstants INSTANCE = new LaunchConstants();

    /**
     * 第一次启动app
     */
    @z6.d_2
    public static final String firstLaunchKey = "First_Launch_app";

    private LaunchConstants() {
    }

}
