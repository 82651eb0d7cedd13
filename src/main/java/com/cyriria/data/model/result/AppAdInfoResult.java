/*
 * Describes one ad to show: a classify string, name, image address, redirect target and content
 * text, all read from the response; AppAdItemResult pairs it with an enable flag.
 */
package com.cyriria.data.model.result;

public class AppAdInfoResult {

    public String classify;
    public String name;  // 广告名称
    public String imageUrl; // 图片地址
    public String redirect;
    public String content;

    @Override
    public String toString() {
        return "AppAdInfoResult{" +
                "classify='" + classify + '\'' +
                ", name='" + name + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", redirect='" + redirect + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
