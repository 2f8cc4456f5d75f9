package ad.config

// The ad layer's context holder and a platform's settings under this package's names.
typealias AppConfigHolder = ad.base.AppContextHolder
typealias PlatformInfo = platform.AdSettings
