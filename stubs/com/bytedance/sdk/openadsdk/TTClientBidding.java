// Stand-in for the CSJ/GroMore ad SDK's TTClientBidding, the bidding side every ad of the SDK has (the detail gatherers read through it).
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
}
