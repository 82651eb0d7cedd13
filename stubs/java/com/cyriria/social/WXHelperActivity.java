// Stand-in for the social library's WeChat callback activity base (com.cyriria.social.WXHelperActivity,
// not served). WeChat calls the app's wxapi.WXEntryActivity back after a login or share; here
// WeChat is not installed and no WeChat flow is ever started, so no response can arrive: the
// screen hands nothing on and closes at once.
package com.cyriria.social;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class WXHelperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper a WeChat response would be handed to; none can come, so nothing is handed on.
        SocialHelper socialHelper = getSocialHelper();
        Log.w("WXHelperActivity", "WeChat callback with no WeChat flow pending (helper "
                + (socialHelper != null ? "set" : "missing") + ")");
        finish();
    }

    protected abstract SocialHelper getSocialHelper();
}
