// Stand-in for the GroMore ad SDK's MediationAdSlot.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    /**
     * Setters drop their arguments, unlike the SDK's.
     */
    public static class Builder {
        public Builder setVolume(float volume) { return this; }

        public Builder setBidNotify(boolean notify) { return this; }

        public Builder setExtraObject(String key, Object value) { return this; }

        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
