package guide

/** The ad loader under this package's name. */
typealias AdLoader = ad.loader.AdLoader
