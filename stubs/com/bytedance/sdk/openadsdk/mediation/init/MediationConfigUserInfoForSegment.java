// Stand-in for the GroMore ad SDK's MediationConfigUserInfoForSegment (user traits for traffic segments).
package com.bytedance.sdk.openadsdk.mediation.init;

import java.util.Map;

public class MediationConfigUserInfoForSegment {
    private Map<String, String> customInfos;

    public Map<String, String> getCustomInfos() { return customInfos; }

    public void setCustomInfos(Map<String, String> customInfos) { this.customInfos = customInfos; }

    /**
     * These getters return fixed values; the SDK's return what was set.
     */
    public String getGender() { return null; }

    public String getChannel() { return null; }

    public String getUserId() { return null; }

    public int getAge() { return 0; }

    public String getSubChannel() { return null; }

    public String getUserValueGroup() { return null; }
}
