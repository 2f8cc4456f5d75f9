package ad

// The ad object, its show listener and the loader under this package's names.
typealias AdFlyweight = ad.cache.AdAdapter
typealias AdInstance = ad.cache.AdAdapter
typealias AdListenerWrapper = ad.cache.AdEventListener
typealias AdLoader = ad.loader.AdLoader
typealias AdType = ad.cache.AdAdapter
