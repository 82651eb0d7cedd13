// Part of the CSJ ad SDK stand-in: the manager TTAdSdk hands out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

final class AdManagerImpl implements TTAdManager {
    @Override
    public TTAdNative createAdNative(Context context) {
        return new AdNativeImpl(context);
    }
}
