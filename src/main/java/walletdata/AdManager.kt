package walletdata

/** The ad loader under this package's name. */
typealias AdManager = ad.loader.AdLoader
