/*
 * Wraps one AppAdInfoResult with a flag saying whether that ad is enabled; AppAdResult keeps a
 * list of these.
 */
package com.cyriria.data.model.result;

public class AppAdItemResult {

    public boolean enable; // 该广告是否启用
    public AppAdInfoResult ad; // 广告信息

    @Override
    public String toString() {
        return "AppAdItemResult{" +
                "enable=" + enable +
                ", ad=" + ad +
                '}';
    }
}
