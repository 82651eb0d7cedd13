/*
 * Static helpers about the installed app and the device: version, build channel, IMEI, opening an
 * app store, the debuggable flag, clipboard copy, and model and release. getChannel feeds
 * openMarket through getMarketPackage, which maps a channel name to a store package by substring;
 * the other helpers stand alone. Several read the PackageManager or a system service and return a
 * fixed fallback ("", 0, false or a placeholder string) when the lookup throws.
 */
package com.cyriria.tool;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mcxiaoke.packer.helper.PackerNg;

public class AppTool {

    /**
     * 获取versionName
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On NameNotFoundException the caller gets an empty string, not null.
            return "";
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the lookup throws, so 0 means unknown.
        int version = 0;
        try {
            PackageInfo packageInfo;
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 相等的渠道
     */
    public static boolean equalChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // Returns true only when channel exactly equals one of the four fixed names; this is
        // case-sensitive, unlike the substring test in getMarketPackage.
        if (channel.equals(getEqualChannel())) {
            return true;
        }

        if (channel.equals(getEqualChannel2())) {
            return true;
        }

        if (channel.equals(getEqualChannel3())) {
            return true;
        }

        if (channel.equals(getEqualChannel4())) {
            return true;
        }

        return false;
    }

    public static String getEqualChannel() {
        return "weixin_huawei";
    }

    public static String getEqualChannel2() {
        return "weixin_huawei_2";
    }

    public static String getEqualChannel3() {
        return "weixin_huawei_3";
    }

    public static String getEqualChannel4() {
        return "weixin_huawei_4";
    }

    /**
     * 获取手机的IMEI码
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // When OSVersionTool.moreThan26() is true the newer getImei call is used, otherwise
            // getDeviceId; without phone-state permission either throws SecurityException, which
            // the catch turns into the fallback.
            if (OSVersionTool.moreThan26()) {
                return telephonyManager.getImei();
            }
            return telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; a null from either call is returned as is.
        return "unknown_imei";
    }

    /**
     * 打开应用市场 增加对部分手机的适配,优先匹配相应的厂商商店,若手机没有高版本的相应厂商商店再尝试普通的市场打开
     */
    public static void openMarket(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=com.cyriria.mutil"));
            String channel = getChannel(context);
            String marketPackage = getMarketPackage(channel);
            // An empty package, from an unmatched channel, leaves the intent open to any app that
            // handles market links.
            if (!TextUtils.isEmpty(marketPackage)) {
                i.setPackage(marketPackage);
            }
            // Throws ActivityNotFoundException when the chosen store is not installed, which sends
            // control to the retry below.
            context.startActivity(i);
        } catch (Exception e) {
            // 厂商商店打开失败，不指定包名再试一次
            e.printStackTrace();
            Log.e("wxfsb", "openmarket failed");
            try {
                // Retries without a package, so any installed handler of market: links can open
                // the page.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.cyriria.mutil"));
                context.startActivity(i);
            } catch (Exception ex) {
                // Neither attempt found a handler; a short toast is shown and nothing is thrown.
                Toast.makeText(context, "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                ex.printStackTrace();
            }
        }
    }

    /**
     * 获取打包的渠道
     */
    public static String getChannel(Context context) {
        // PackerNg reads the channel written into the APK when it was packed; a null or empty
        // result falls back to a fixed debug channel name.
        String channel = PackerNg.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return "weixin_debug";
    }

    /**
     * 获取第三方应用市场
     */
    public static String getMarketPackage(String channel) {
        // An empty result means no store; openMarket then leaves the intent unrestricted.
        String marketPackage = "";
        if (TextUtils.isEmpty(channel)) {
            return marketPackage;
        }
        // The first match in this order wins, and matching is by substring: a channel containing
        // both the first and the last key gets the first store, and short keys also match longer
        // names that merely contain them.
        if (channel.contains("oppo")) {
            // Oppo 手机
            marketPackage = "com.oppo.market";
        } else if (channel.contains("huawei")) {
            // 华为手机
            marketPackage = "com.huawei.appmarket";
        } else if (channel.contains("vivo")) {
            // vivo手机
            marketPackage = "com.bbk.appstore";
        } else if (channel.contains("uc")) {
            // uc 应用程序
            marketPackage = "com.wandoujia.phoenix2";
        } else if (channel.contains("flyme")) {
            // 魅族手机
            marketPackage = "com.meizu.mstore";
        } else if (channel.contains("samsung")) {
            // 三星手机
            marketPackage = "com.sec.android.app.samsungapps";
        } else if (channel.contains("qq")) {
            marketPackage = "com.tencent.android.qqdownloader";
        } else if (channel.contains("360")) {
            // 360手机
            marketPackage = "com.qihoo.appstore";
        } else if (channel.contains("lenovo")) {
            // 联想手机
            marketPackage = "com.lenovo.leos.appstore";
        } else if (channel.contains("xiaomi")) {
            // 小米手机
            marketPackage = "com.xiaomi.market";
        } else if (channel.contains("baidu")) {
            // 百度手机
            marketPackage = "com.baidu.appsearch";
        }
        return marketPackage;
    }

    /**
     * 判定应用是否为可调试的debug包
     */
    public static boolean isApkDebugable(Context context) {
        boolean result = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            if (packageInfo != null) {
                // Tests the debuggable bit with a bitwise AND: a nonzero result means the bit is
                // set, and any exception leaves false.
                result = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 复制文本
     */
    public static void setClipData(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The fixed label only describes the clip; the text is what gets pasted.
        ClipData appVersionInfo = ClipData.newPlainText("WeixinMutil", text);
        clipboardManager.setPrimaryClip(appVersionInfo);
    }

    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本信息
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
