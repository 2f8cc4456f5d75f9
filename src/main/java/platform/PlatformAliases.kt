package platform

// The platform settings registry under this package's names.
typealias AdPlatform = ad.platform.PlatformSettingsRegistry
typealias PlatformRegistry = ad.platform.PlatformSettingsRegistry
