package com.cyriria.mutil.ad.gromore;

/**
 * Two state queries, isReady and isLoading, sit beside the actions loadAd, show and destroy2.
 */
public interface GromoreAd {
    boolean isReady();
    boolean isLoading();
    void destroy2();
    void loadAd();
    boolean show();
}
