// Stand-in for the CSJ/GroMore ad SDK's TTFullScreenVideoAd (named by the ad-detail gatherers only).
package com.bytedance.sdk.openadsdk;

public interface TTFullScreenVideoAd {
}
