/*
 * Holds the one-time, process-wide setup of the CSJ ad SDK and hands out its manager. init must
 * run before get, which otherwise throws. Later init calls are ignored, so the first call's
 * context and debug flag are the ones used.
 */
package com.cyriria.ad.csj;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyriria.Const;

public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns, so an init that throws leaves it false and a later call
     * tries again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, boolean isDebug) {
        doInit(context, isDebug);
    }

    //接入穿山甲广告sdk的初始化操作，只初始化一次
    private static void doInit(Context context, boolean isDebug) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, isDebug));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context, boolean isDebug) {
        // The app id comes from Const.CSJ, the name comes from the installed app's label, and
        // debug follows the init argument.
        return new TTAdConfig.Builder()
                .appId(Const.CSJ.APPID)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(AppUtils.getAppName())
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(isDebug)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G, TTAdConstant.NETWORK_STATE_4G) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .needClearTaskReset()
                .build();
    }
}
