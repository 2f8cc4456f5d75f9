// Stand-in for the TopOn ad SDK's ATAdInfo: the stand-in's ads come from TopOn's own network (firm 35) at an eCPM of 1.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    public int getNetworkFirmId() { return 35; }

    public int getAdSourceAdType() { return 0; }

    public double getEcpm() { return 1.0; }

    public Map<String, Object> getExtInfoMap() { return new HashMap<>(); }

    public String getNetworkPlacementId() { return ""; }
}
