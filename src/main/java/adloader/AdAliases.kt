package adloader

// The ad loader and its listener under this package's names.
typealias AdLoader = ad.loader.AdLoader
typealias AdManager = ad.loader.AdLoader
typealias AdLoadListener = ad.loader.AdLoadListener
typealias AdLoadCallback = ad.loader.AdLoadListener
