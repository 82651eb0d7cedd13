/*
 * Gives WXHelperActivity the shared social helper held by the SocialInstance singleton, and adds
 * no other behavior.
 */
package com.cyriria.mutil.wxapi;

import com.cyriria.social.SocialHelper;
import com.cyriria.social.SocialInstance;
import com.cyriria.social.WXHelperActivity;

public class WXEntryActivity extends WXHelperActivity {
    @Override
    protected SocialHelper getSocialHelper() {
        return SocialInstance.INSTANCE.socialHelper;
    }
}
