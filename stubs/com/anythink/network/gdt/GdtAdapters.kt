// Stand-in for the TopOn ad SDK's GDT network adapters (only tested with instanceof / named as classes).
package com.anythink.network.gdt

open class GDTATBannerAdapter

open class GDTATRewardedVideoAdapter

open class GDTATSplashEyeAd
