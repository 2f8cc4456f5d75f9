// Stand-in for the GroMore ad SDK's MediationConfig.
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public class MediationConfig {
    /**
     * Setters drop their arguments, unlike the SDK's.
     */
    public static class Builder {
        public Builder setPublisherDid(String did) { return this; }

        public Builder setOpenAdnTest(boolean open) { return this; }

        public Builder setCustomLocalConfig(JSONObject config) { return this; }

        public MediationConfig build() { return new MediationConfig(); }
    }
}
