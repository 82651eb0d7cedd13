// Stand-in for the social library's shared helper holder (com.cyriria.social.SocialInstance, not
// served): the one SocialHelper the WeChat callback activity answers to.
package com.cyriria.social;

public enum SocialInstance {
    INSTANCE;

    public final SocialHelper socialHelper = new SocialHelper.Builder()
            .setQqAppId("YOUR_QQ_APP_ID")
            .setWxAppId("YOUR_WX_APP_ID")
            .build();
}
