// Stand-in for the TopOn (AnyThink) ad SDK's ATSDK: init succeeds at once; nothing is fetched.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public final class ATSDK {
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }

    public static void setATPrivacyConfig(ATPrivacyConfig config) {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void initCustomMap(Map<String, ?> map) {
    }

    public interface DeviceInfoCallback {
        void deviceInfo(String info);
    }
}
