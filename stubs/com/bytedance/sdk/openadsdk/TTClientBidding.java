// Stand-in for the CSJ/GroMore ad SDK's TTClientBidding (named by the ad-detail gatherers only).
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
}
