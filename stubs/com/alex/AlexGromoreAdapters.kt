// Stand-in for the TopOn-to-GroMore custom adapters com.alex.* (only tested with instanceof).
package com.alex

open class AlexGromoreBannerAdapter

open class AlexGromoreRewardedVideoAdapter
