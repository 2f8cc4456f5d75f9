/*
 * Supplies the active ad configuration from, in order, an in-memory strategy, a strategy string
 * saved in PreferenceStore, or the default string in the privacy config; the first two are skipped
 * when the cluster config sets useLocal. Whenever a strategy is set or returned, the content
 * platforms it lists are looked up and initialised if their deferred setup is not done. Parsed
 * strategies are cached on a lazily created singleton.
 */
package ad.base

import storage.PreferenceStore
import logging.AdLog
import ad.cache.AdWorkshopRegistry
import ads.config.AdConfig
import ads.config.parseAdConfig
import app.text2.StringDecoder

class StrategyManager {

    private val strategyKey = StringDecoder.decode("", "")
    /**
     * Holds a strategy set at runtime or parsed from the saved string; defaultStrategy holds the
     * parsed privacy-config fallback. Once non-null, each is returned without reparsing.
     */
    private var currentStrategy: AdConfig? = null
    private var defaultStrategy: AdConfig? = null

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            StrategyManager()
        }

        fun getInstance() = lazyInstance.value
    }

    /**
     * A null list does nothing; a platform id with no registered content loader is only logged.
     */
    private fun applyPlatforms(platformList: List<Int>?) {
        platformList?.forEach { platformId ->
            val loader = AdWorkshopRegistry.getContentWorkshop(platformId)
            loader?.let {
                if (loader.isDeferredDone().not() || loader.isDeferredDone().not()) {
                    AdLog.Logger
                        .tag(StringDecoder.decode("", ""))
                        .w(StringDecoder.decode("", "") + platformId)
                    it.init(AppContextHolder.context)
                }
            } ?: AdLog.Logger
                .tag(StringDecoder.decode("", ""))
                .w(StringDecoder.decode("", "") + platformId)
        }
    }

    /**
     * Returns null when there is no strategy or its platformInfo has no entry for platformCode.
     */
    fun getStrategyForPlatform(platformCode: Int): String? {
        val value = getStrategy()?.platformInfo?.get(platformCode)
        AdLog.Logger
            .tag(StringDecoder.decode("", ""))
            .d(StringDecoder.decode("", "") + value)
        return value
    }

    fun getStrategy(): AdConfig? {
        val configBean = AppContextHolder.getConfigOrDefault()
        if (configBean.useLocal.not()) {
            // The cached path still calls applyPlatforms, so loaders whose deferred setup is
            // pending get init again on every call.
            if (currentStrategy != null) {
                applyPlatforms(currentStrategy?.contents)
                return currentStrategy
            }
            val content = PreferenceStore.getInstance().getString(strategyKey, "")
            if (content.isNullOrEmpty().not()) {
                currentStrategy = parseAdConfig(content)
                applyPlatforms(currentStrategy?.contents)
                AdLog.Logger
                    .tag(StringDecoder.decode("", ""))
                    .d(StringDecoder.decode("", "") + currentStrategy)
                return currentStrategy
            }
        }
        if (defaultStrategy != null) {
            return defaultStrategy
        }
        // Reached when useLocal is set, or when nothing is cached and the saved string is empty;
        // an empty default yields null.
        val defaultContent = AppContextHolder.getConfigOrDefault().privacyConfig.getStrategy()
        if (defaultContent.isNullOrEmpty().not()) {
            defaultStrategy = parseAdConfig(defaultContent)
            applyPlatforms(defaultStrategy?.contents)
            AdLog.Logger
                .tag(StringDecoder.decode("", ""))
                .d(StringDecoder.decode("", "") + defaultStrategy)
            return defaultStrategy
        }
        return null
    }

    /** A strategy given as the app's own objects (not saved: only a strategy string is kept in the prefs). */
    fun setStrategy(strategy: AdConfig) {
        currentStrategy = strategy
        applyPlatforms(strategy.contents)
    }

    /**
     * An unparseable string leaves the current strategy and the saved string unchanged; a valid
     * one replaces both, so later calls and later sessions read it.
     */
    fun setStrategy(strategy: String) {
        val parsed = parseAdConfig(strategy)
        if (parsed != null) {
            currentStrategy = parsed
            applyPlatforms(currentStrategy?.contents)
            PreferenceStore.getInstance().putString(strategyKey, strategy)
            AdLog.Logger
                .tag(StringDecoder.decode("", ""))
                .d(StringDecoder.decode("", "") + strategy)
        } else {
            AdLog.Logger
                .tag(StringDecoder.decode("", ""))
                .w(StringDecoder.decode("", ""))
        }
    }

}
