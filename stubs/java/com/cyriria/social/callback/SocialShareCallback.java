// Stand-in for the social library's share callback (com.cyriria.social.callback.SocialShareCallback).
package com.cyriria.social.callback;

public interface SocialShareCallback extends SocialCallback {
    /** shareTarget: the ShareEntity type that was shared. */
    void shareSuccess(int shareTarget);
}
