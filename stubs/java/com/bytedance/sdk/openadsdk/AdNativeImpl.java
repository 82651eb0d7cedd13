// Part of the CSJ ad SDK stand-in: the loader. No network, so a request with a valid code id is
// filled at once with a plain local ad (answered on the main thread, as the SDK does); a request
// without a code id reports the SDK's "invalid code id" error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

final class AdNativeImpl implements TTAdNative {
    static final int ERROR_CODE_ID_INVALID = 40006;
    static final int ERROR_TIMEOUT = 23;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AdNativeImpl(Context context) {
        this.context = context;
    }

    private static String checkSlot(AdSlot adSlot) {
        if (adSlot == null || TextUtils.isEmpty(adSlot.getCodeId())) {
            return "代码位ID不合法";
        }
        return null;
    }

    @Override
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        final String error = checkSlot(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (error != null) {
                    listener.onError(ERROR_CODE_ID_INVALID, error);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new ExpressAdImpl(context, adSlot));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final String error = checkSlot(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (error != null) {
                    listener.onError(ERROR_CODE_ID_INVALID, error);
                    return;
                }
                final RewardVideoAdImpl ad = new RewardVideoAdImpl(adSlot);
                listener.onRewardVideoAdLoad(ad);
                // The "video" is local, so it is cached right after the load is answered.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                        listener.onRewardVideoCached(ad);
                    }
                });
            }
        });
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, final int timeout) {
        final String error = checkSlot(adSlot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (error != null) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_CODE_ID_INVALID, error));
                    return;
                }
                // A local ad renders at once; only a timeout that leaves no time at all runs out.
                if (timeout <= 0) {
                    listener.onSplashLoadFail(new CSJAdError(ERROR_TIMEOUT, "开屏广告加载超时"));
                    return;
                }
                listener.onSplashLoadSuccess();
                listener.onSplashRenderSuccess(new SplashAdImpl(context, adSlot));
            }
        });
    }
}
