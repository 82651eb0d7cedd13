// Stand-in for the CSJ ad SDK's privacy controller (com.bytedance.sdk.openadsdk.TTCustomController):
// the host overrides what the SDK may read. Only the member the app overrides.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    /** The Android id the SDK may use; null when the host gives none. */
    public String getAndroidId() {
        return null;
    }
}
