package ad.settings

/** A platform's settings under this package's name. */
typealias AdSettings = platform.AdSettings
