// Stand-in for the TopOn ad SDK's Kuaishou reward adapter (only tested with instanceof).
package com.anythink.network.ks

open class KSATRewardedVideoAdapter
