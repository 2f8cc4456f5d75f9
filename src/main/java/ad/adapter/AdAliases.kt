package ad.adapter

// The base of the GDT ads under the name they extend, and GDT's ads under the factory's names.
typealias CachedAd = ad.cache.AdBase
typealias AdaInterstitialAd = InterstitialAd
typealias AdaRewardVideoAd = RewardVideoAdapter
typealias AdaFullScreenVideoAd = FullScreenVideoAd2
typealias AdaSplashAd = SplashAdapter
typealias AdaUnifiedNativeAd = UnifiedNativeAd
typealias AdaExpressNativeAd = ExpressNativeAd
