// Stand-in for the QQ/WeChat login and share library (com.cyriria.social.SocialHelper, after
// arvinljw's SocialHelper; not served). QQ and WeChat are not installed here and their SDKs are
// absent, so every login and share reports that through the caller's socialError callback.
// Only the members the app calls.
package com.cyriria.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyriria.social.callback.SocialCallback;
import com.cyriria.social.callback.SocialLoginCallback;
import com.cyriria.social.callback.SocialShareCallback;
import com.cyriria.social.entities.ShareEntity;

public final class SocialHelper {
    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String WX_PACKAGE = "com.tencent.mm";

    static final String MSG_QQ_UNINSTALL = "QQ未安装";
    static final String MSG_WX_UNINSTALL = "微信未安装";
    static final String MSG_APPID_EMPTY = "appId或appSecret或redirectUrl为空";
    static final String MSG_SDK_MISSING = "未集成%s SDK，无法调起%s";

    private final Builder builder;

    private SocialHelper(Builder builder) {
        this.builder = builder;
    }

    public void loginQQ(Activity activity, SocialLoginCallback callback) {
        clear();
        verify(activity, QQ_PACKAGE, MSG_QQ_UNINSTALL, "QQ", builder.getQqAppId(), callback);
    }

    public void loginWX(Activity activity, SocialLoginCallback callback) {
        clear();
        verify(activity, WX_PACKAGE, MSG_WX_UNINSTALL, "微信", builder.getWxAppId(), callback);
    }

    public void shareQQ(Activity activity, ShareEntity shareInfo, SocialShareCallback callback) {
        clear();
        verify(activity, QQ_PACKAGE, MSG_QQ_UNINSTALL, "QQ", builder.getQqAppId(), callback);
    }

    /**
     * QQ login and share answer through the calling activity's onActivityResult. No QQ flow is
     * ever started here (each one ends in socialError at once), so there is no result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the state of the last login or share; this stand-in keeps none between calls. */
    public void clear() {
    }

    /**
     * Reports to the callback why the client can't be used: not installed first (the case here),
     * then a missing app id, then the missing SDK for a host that has the client.
     */
    private static void verify(Context context, String packageName, String uninstallMessage, String clientName,
                               String appId, SocialCallback callback) {
        if (callback == null) return;
        if (!isInstalled(context, packageName)) {
            callback.socialError(uninstallMessage);
        } else if (TextUtils.isEmpty(appId)) {
            callback.socialError(MSG_APPID_EMPTY);
        } else {
            callback.socialError(String.format(MSG_SDK_MISSING, clientName, clientName));
        }
    }

    static boolean isInstalled(Context context, String packageName) {
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final class Builder {
        private String qqAppId;
        private String wxAppId;

        public String getQqAppId() {
            return qqAppId;
        }

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public SocialHelper build() {
            return new SocialHelper(this);
        }
    }
}
