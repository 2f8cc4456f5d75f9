// Stand-in for the TopOn ad SDK's ATPrivacyConfig (device ids the app hands to the SDK).
package com.anythink.core.api;

public interface ATPrivacyConfig {
    String getDevOaid();

    String getDevImei();

    String getDevGaid();
}
