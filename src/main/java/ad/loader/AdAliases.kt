package ad.loader

// The loader and its event callback under the other names its callers use.
typealias AdManager = AdLoader
typealias AdEventCallback = AdEventListener
typealias EventCallback = AdEventListener
