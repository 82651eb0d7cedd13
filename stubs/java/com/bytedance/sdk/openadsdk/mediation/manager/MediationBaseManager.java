// Stand-in for the CSJ/GroMore mediation manager of a loaded ad
// (com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager): releases the ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    void destroy();
}
