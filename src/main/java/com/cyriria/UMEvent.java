/*
 * Holds the Umeng event IDs together with the attribute keys and values reported with them,
 * grouped by event: app start, banner and splash ad load status, Alipay result, feedback and app
 * adding. Callers read these static strings when building event reports.
 */
package com.cyriria;

public class UMEvent {

    /**
     * 启动App事件
     */
    public static String EVENT_OPEN_APP = "open_app";
    public static String KEY_APP_NAME = "app_name";
    public static String KEY_USER_ID = "user_id";

    /**
     * 广告加载
     */
    public static String EVENT_AD_BANNER = "ad_banner_load_status";
    public static String KEY_AD_BANNER_LOAD_STATUS = "BannerLoadStatus";
    public static String KEY_AD_BANNER_LOAD_ERROR = "BannerErrorCode";

    // 启动页广告加载状态
    public static String EVENT_AD_SPLASH = "ad_splash_load_status";
    public static String KEY_AD_SPLASH_LOAD_STATUS = "SplashLoadStatus";
    public static String KEY_AD_SPLASH_LOAD_ERROR = "SplashErrorCode";
    /**
     * The code does not tie VALUE_SUCCESS and VALUE_FAILED to the splash keys, so any status key,
     * such as the banner or Alipay status, can carry them.
     */
    public static String VALUE_SUCCESS = "success";
    public static String VALUE_FAILED = "failed";

    // 支付宝支付结果
    public static String EVENT_ALI_PAY = "ali_pay_status";
    public static String KEY_ALIPAY_STATUS = "Alipay";
    public static String KEY_ALIPAY_ERROR = "AlipayErrorCode";

    // 意见反馈
    public static String EVENT_SUGGESTION = "suggest_app_new";
    public static String KEY_SUGGESTION_MJ_CUSTOM = "MJAdvise";
    public static String KEY_SUGGESTION_USER_CUSTOM = "MJUserCustomAdvise";

    // 添加App统计
    public static String EVENT_APP_APP = "add_app";
}
