package adcore

// The ad object, its error and its show listener under this package's names.
typealias CachedAd = ad.cache.AdAdapter
typealias AdFlyweight = ad.cache.AdAdapter
typealias AdError = ads.error.ApiError
typealias AdShowListener = ad.cache.AdEventListener
