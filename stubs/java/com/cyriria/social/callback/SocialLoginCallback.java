// Stand-in for the social library's login callback (com.cyriria.social.callback.SocialLoginCallback).
package com.cyriria.social.callback;

import com.cyriria.social.entities.ThirdInfoEntity;

public interface SocialLoginCallback extends SocialCallback {
    void loginSuccess(ThirdInfoEntity info);
}
