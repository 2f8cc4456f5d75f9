// Stand-in for the TopOn ad SDK's Baidu reward adapter (only tested with instanceof).
package com.anythink.network.baidu

open class BaiduATRewardedVideoAdapter
