// Stand-in for the CSJ/GroMore ad SDK's AdSlot (an ad request).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    /**
     * Setters drop their arguments, which the SDK's builder keeps.
     */
    public static class Builder {
        public Builder setCodeId(String codeId) { return this; }

        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }

        public Builder setImageAcceptedSize(int width, int height) { return this; }

        public Builder setAdCount(int count) { return this; }

        public Builder setMediationAdSlot(MediationAdSlot slot) { return this; }

        public AdSlot build() { return new AdSlot(); }
    }
}
