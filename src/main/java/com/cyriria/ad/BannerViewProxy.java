/*
 * Shows a banner ad in the given container. AdPercentStorage picks GDT or CSJ, and the other
 * network is tried once if the first fails to load. The status flag records whether a banner
 * should be open: refreshBanner sets it from the ad switch, and each create method checks it, so a
 * failure callback that arrives after closing builds nothing. Any previous banner is destroyed
 * before a new one is made.
 */
package com.cyriria.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.cyriria.storage.AdPercentStorage;
import com.cyriria.storage.AdSwitcherStorage;
import com.cyriria.tool.MJLog;

public class BannerViewProxy {

    MJBanner bannerView;
    private boolean status = false;
    private Activity activity;
    private FrameLayout container;

    public BannerViewProxy(Activity activity,FrameLayout container){
        this.activity = activity;
        this.container = container;

    }

    private void initBannerView(){
        boolean showGDTBanner = AdPercentStorage.getInstance().isShowGDTBanner();
        if (showGDTBanner){
            createGDTBanner(createGDTListener());
        }else{
            createCSJBanner(createCSJListener());
        }
    }

    private void createGDTBanner(MJBanner.LoadAdErrorListener listener){
        if (!status){
            MJLog.ade("createGDTBanner but status is false");
            return;
        }
        destoryBanner();
        MJLog.ade("createGDTBanner and status is true");
        bannerView = new GDTBanner(activity,container,listener);
        bannerView.loadAd();
    }
    private MJBanner.LoadAdErrorListener createGDTListener(){
        // When GDT fails, CSJ is tried with a null listener, so no further fallback is requested.
        // createCSJListener mirrors this in the other direction.
        return ()->createCSJBanner(null);
    }


    private void createCSJBanner(MJBanner.LoadAdErrorListener listener){
        if (!status){
            MJLog.ade("createCSJBanner but status is false");
            return;
        }
        destoryBanner();
        MJLog.ade("createCSJBanner and status is true");
        bannerView = new CSJBanner(activity,container,listener);
        bannerView.loadAd();
    }
    private MJBanner.LoadAdErrorListener createCSJListener(){
        return ()->createGDTBanner(null);
    }



    
    /**
     * 根据广告开关打开或关闭 banner
     */
    public synchronized void refreshBanner(){
        boolean adOpen = AdSwitcherStorage.getInstance().adOpen1();
        if (adOpen){
            openBanner();
        }else{
            closeBanner();
        }
    }

    /**
     * 重置状态后重新按广告开关刷新
     */
    public synchronized void forceRefresh(){
        // Closing first makes openBanner rebuild even when a banner is already open, and removes a
        // shown banner when the switch is now off.
        closeBanner();
        refreshBanner();
    }

    private void closeBanner(){
        if (!status){
            MJLog.ade("has closed with same banner status: " + status);
            return;
        }
        MJLog.ade("close banner status: " + status);
        // status is cleared before destroying, so a load-error callback that comes later finds it
        // false and creates no banner.
        status = false;
        destoryBanner();
    }
    private void openBanner(){
        // A repeated open is ignored, so calling refreshBanner while the switch is still on keeps
        // the current banner. forceRefresh is the way to rebuild it.
        if (status){
            MJLog.ade("has opened with same banner status: " + status);
            return;
        }
        MJLog.ade("open banner status: " + status);
        status = true;
        destoryBanner();
        initBannerView();
    }

    /**
     * Safe to call when nothing is shown: a null bannerView is skipped, and the field always ends
     * null.
     */
    public void destoryBanner() {
        if (bannerView != null){
            bannerView.destory();
        }
        bannerView = null;
    }

}
