/*
 * Holds the key string firstLaunchKey; the private constructor leaves INSTANCE as the only object.
 */
package com.cyriria.mutil;

import org.jetbrains.annotations.NotNull;

public final class LaunchConstants {

    @NotNull
    public static final LaunchConstants INSTANCE = new LaunchConstants();

    /**
     * 第一次启动app
     */
    @NotNull
    public static final String firstLaunchKey = "First_Launch_app";

    private LaunchConstants() {
    }

}
