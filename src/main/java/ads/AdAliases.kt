package ads

// The ad object, the loader and its listener under this package's names.
typealias AdFlyweight = ad.cache.AdAdapter
typealias CachedAd = ad.cache.AdAdapter
typealias AdLoader = ad.loader.AdLoader
typealias AdLoadListener = ad.loader.AdLoadListener
