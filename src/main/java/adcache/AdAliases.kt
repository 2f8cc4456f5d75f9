package adcache

// The ad object under this package's names.
typealias CachedAd = ad.cache.AdAdapter
typealias AdFlyweight = ad.cache.AdAdapter
typealias AdItem = ad.cache.AdAdapter
typealias AdInstance = ad.cache.AdAdapter
typealias AdView = ad.cache.AdAdapter
typealias AdController = ad.cache.AdAdapter
typealias AdCacheItem = ad.cache.AdAdapter
