// Stand-in for the CSJ/GroMore ad SDK's TTRewardVideoAd (named by the ad-detail gatherers only).
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {
}
