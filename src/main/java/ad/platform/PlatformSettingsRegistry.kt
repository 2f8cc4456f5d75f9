/*
 * Maps integer platform ids to AdSettings paired with each id's StrategyManager strategy, and
 * holds seven decoded text constants. The map is built once, on the first lookup through
 * getPlatform or its two pass-through twins, so later lookups reuse the same AdSettings instances.
 */
package ad.platform

import ad.base.StrategyManager
import ad.settings.AdSettings
import app.text2.Separators.StringDecoder

object PlatformSettingsRegistry {
    @JvmField
    val firstDecodedText = StringDecoder.decode("", "")
    @JvmField
    val secondDecodedText = StringDecoder.decode("", "")
    @JvmField
    val thirdDecodedText = StringDecoder.decode("", "")
    @JvmField
    val fourthDecodedText = StringDecoder.decode("", "")
    @JvmField
    val fifthDecodedText = StringDecoder.decode("", "")
    @JvmField
    val sixthDecodedText = StringDecoder.decode("", "")
    @JvmField
    val seventhDecodedText = StringDecoder.decode("", "")

    // Settings for each supported platform id, built on first use
    val platformMap: Map<Int, AdSettings> by lazy {
        // Strategies are read only here, so later StrategyManager changes are not seen; id 1000
        // alone is built without asking StrategyManager.
        mapOf(
            1 to AdSettings(1, StrategyManager.getInstance().getStrategyForPlatform(1)),
            2 to AdSettings(2, StrategyManager.getInstance().getStrategyForPlatform(2)),
            3 to AdSettings(3, StrategyManager.getInstance().getStrategyForPlatform(3)),
            5 to AdSettings(5, StrategyManager.getInstance().getStrategyForPlatform(5)),
            9 to AdSettings(9, StrategyManager.getInstance().getStrategyForPlatform(9)),
            1002 to AdSettings(1002, StrategyManager.getInstance().getStrategyForPlatform(1002)),
            1001 to AdSettings(1001, StrategyManager.getInstance().getStrategyForPlatform(1001)),
            1003 to AdSettings(1003, StrategyManager.getInstance().getStrategyForPlatform(1003)),
            1000 to AdSettings(1000, ""),
        )
    }

    /**
     * A null or unlisted id, such as 4, yields null rather than throwing.
     */
    fun getPlatform(platformId: Int?): AdSettings? = platformMap[platformId]
    /**
     * Pass-through to getPlatform, as is find.
     */
    fun fromId(platformId: Int?): AdSettings? = getPlatform(platformId)
    fun find(platformId: Int?): AdSettings? = getPlatform(platformId)
}

// The registry under the names the adapters use.
typealias PlatformKeys = PlatformSettingsRegistry
typealias PlatformRegistry = PlatformSettingsRegistry
typealias AdPlatformRegistry = PlatformSettingsRegistry
typealias AdPlatform = PlatformSettingsRegistry
