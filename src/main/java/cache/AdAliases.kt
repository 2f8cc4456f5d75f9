package cache

/** The ad object under this package's name. */
typealias CachedAd = ad.cache.AdAdapter
