// Stand-in for the GroMore ad SDK's per-ad mediation manager (the network and price of the ad shown).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdManager {
    public MediationAdEcpmInfo getShowEcpm() { return new MediationAdEcpmInfo(); }

    public boolean isExpress() { return true; }

    public void destroy() {
    }
}
