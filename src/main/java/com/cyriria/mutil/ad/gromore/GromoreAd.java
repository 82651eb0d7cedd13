package com.cyriria.mutil.ad.gromore;

/**
 * Two state queries, isReady and isLoading, sit beside the actions loadAd, show and destroy.
 */
public interface GromoreAd {
    boolean isReady();
    boolean isLoading();
    void destroy();
    void loadAd();
    boolean show();
}
