package ad.cache

import ads.error.ApiError

// The ad object (loaded, failed or empty) under the names the layer's files use.
typealias AdFlyweight = AdAdapter
typealias AdInstance = AdAdapter
typealias AdWrapper = AdAdapter
typealias AdItem = AdAdapter
typealias AdCacheItem = AdAdapter

// The base of every loadable ad.
typealias BaseAd = AdBase
typealias CachedAd = AdBase
typealias LoadableAdFlyweight = AdBase

// The placeholder cached for a load that failed.
typealias FailedAd = AdErrorAdapter
typealias FailedAdFlyweight = AdErrorAdapter

typealias AdError2 = ApiError
typealias AdRequestInfo = AdSlotInfo
typealias ParallelAdFlyweightCallback = AdLoadListener
typealias AdStats = ad.base.AppContextHolder
typealias AdStatsHolder = ad.base.AppContextHolder

/** An ad that keeps itself while its activity is destroyed during a show. */
interface SelfManagedAd

/** Banner ads drawn in the container view. */
interface ViewContainerAd

/** Interstitial ads. */
interface InterstitialCallback
interface AdReadyCallback
interface AdInterstitialCallback
interface AdShowable

/** The first digit of a load or render failure's reported code. */
enum class AdStatus(val status: Int) {
    AD_REQUEST_FAILURE(1),
    AD_RENDER_FAILURE(2)
}
