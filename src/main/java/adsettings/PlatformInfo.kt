package adsettings

/** A platform's settings under this package's name. */
typealias PlatformInfo = platform.AdSettings
