/*
 * Converts dp to pixels with the app's display density, rounding: 10dp at density 2.75 becomes
 * 27.5 + 0.5, cast to 28.
 */
package com.cyriria.tool;

import com.cyriria.MJApp;

public class ViewHelper {
    public static int dip2px(float dipValue) {
        final float scale = MJApp.getApp().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
