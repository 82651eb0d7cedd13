// Stand-in for the social library's base callback (com.cyriria.social.callback.SocialCallback).
package com.cyriria.social.callback;

public interface SocialCallback {
    void socialError(String msg);
}
