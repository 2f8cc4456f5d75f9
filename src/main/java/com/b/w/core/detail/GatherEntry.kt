/*
 * Finds a gatherer for an SDK ad object by its class and runs it, giving either a map of details
 * or a request id string. Three class-keyed registries are filled in init and can be extended
 * through the register methods: one for the general details, one read only by gatherTTValue, and
 * one of request-id stringifiers. A lookup tries the ad's own class, then each superclass, and
 * then any registered type the ad is an instance of. A null ad, a missing gatherer or an exception
 * in the gatherer each give null.
 */
package com.b.w.core.detail

import ad.gather.AdInfoDetailGather
import ad.gather.AdRequestIdGather
import ad.gather.BannerDetailGather
import ad.gather.InterstitialDetailGather
import ad.gather.NativeDetailGather
import ad.gather.RewardVideoDetailGather
import ad.gather.RewardVideoIdGather
import ad.gather.SplashDetailGather
import ad.parse.ReflectiveAdGatherer
import ad.parse.StringDetailGatherer
import ads.baidu.gather.ExpressInterstitialGather
import ads.baidu.gather.FullScreenVideoGather
import ads.baidu.gather.RewardVideoGather
import ads.baidu.gather.RewardVideoStringGather
import ads.baidu.gather.SplashGather
import ads.detail.AdsDetailGatherer
import app.ads.gather.BannerAdDetailGatherer
import app.ads.gather.InterstitialReturnGatherer
import app.ads.gather.LiteAdExtraInfoGatherer
import app.ads.gather.NativeExpressAdDetailGatherer
import app.ads.gather.NativeUnifiedAdDetailGatherer
import app.ads.gather.RewardVideoAdDetailGatherer
import app.ads.gather.SplashAdDetailGatherer
import app.ads.gather.SplashEyeAdDetailGatherer
import app.ads.shell.AdDetailGatherer
import app.reflect.Stringifier
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.NativeAd
import com.anythink.network.gdt.GDTATSplashEyeAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.splashad.api.ATSplashAd
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.FullScreenVideoAd
import com.baidu.mobads.sdk.api.RewardVideoAd
import com.baidu.mobads.sdk.api.SplashAd
import com.bytedance.sdk.openadsdk.TTClientBidding
import com.kwad.components.ad.reward.KsRewardVideoAdControl
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsInterstitialAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsSplashScreenAd
import com.qq.e.ads.LiteAbstractAD
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import java.util.concurrent.ConcurrentHashMap

/**
 * The entry of the ad-detail gathering: the gatherers are registered by the SDK ad class they read, and the ads
 * ask here with their SDK object. An object with no gatherer for its class (or a superclass) gives null.
 */
object GatherEntry {
    /**
     * This registry is read by gather(). A second register call for the same class replaces the
     * earlier gatherer.
     */
    private val gatherers = ConcurrentHashMap<Class<*>, IAdsDetailGather<*>>()
    /**
     * This registry is kept apart so that one class can give different details through
     * gatherTTValue than through gather. TTClientBidding is the only class put here in init.
     */
    private val ttGatherers = ConcurrentHashMap<Class<*>, IAdsDetailGather<*>>()
    /**
     * A class can have a request-id reader as well as a detail gatherer, as ATRewardVideoAd,
     * RewardVideoAd and TTClientBidding do.
     */
    private val requestIdGatherers = ConcurrentHashMap<Class<*>, Stringifier<*>>()

    // The gatherers, by the SDK ad class the ads hand in (TopOn's ads, GDT's, Baidu's, Kuaishou's and GroMore's).
    init {
        register(ATRewardVideoAd::class.java, RewardVideoDetailGather())
        register(ATInterstitial::class.java, InterstitialDetailGather())
        register(ATSplashAd::class.java, SplashDetailGather())
        register(ATBannerView::class.java, BannerDetailGather())
        register(NativeAd::class.java, NativeDetailGather())
        register(ATAdInfo::class.java, AdInfoDetailGather())
        registerRequestId(ATRewardVideoAd::class.java, RewardVideoIdGather())
        registerRequestId(ATAdInfo::class.java, AdRequestIdGather())

        register(UnifiedBannerView::class.java, BannerAdDetailGatherer())
        register(UnifiedInterstitialAD::class.java, InterstitialReturnGatherer())
        register(NativeExpressADView::class.java, NativeExpressAdDetailGatherer())
        register(NativeUnifiedADData::class.java, NativeUnifiedAdDetailGatherer())
        register(RewardVideoAD::class.java, RewardVideoAdDetailGatherer())
        register(SplashAD::class.java, SplashAdDetailGatherer())
        register(GDTATSplashEyeAd::class.java, SplashEyeAdDetailGatherer())
        registerRequestId(LiteAbstractAD::class.java, LiteAdExtraInfoGatherer())

        register(RewardVideoAd::class.java, RewardVideoGather())
        register(SplashAd::class.java, SplashGather())
        register(FullScreenVideoAd::class.java, FullScreenVideoGather())
        register(ExpressInterstitialAd::class.java, ExpressInterstitialGather())
        registerRequestId(RewardVideoAd::class.java, RewardVideoStringGather())

        // One AdsDetailGatherer instance serves all five Kuaishou classes.
        val ksGather = AdsDetailGatherer()
        for (ksAd in listOf(KsRewardVideoAd::class.java, KsFullScreenVideoAd::class.java, KsInterstitialAd::class.java,
                KsSplashScreenAd::class.java, KsRewardVideoAdControl::class.java)) {
            register(ksAd, ksGather)
        }

        register(TTClientBidding::class.java, AdDetailGatherer())
        // TTClientBidding is in all three maps: AdDetailGatherer answers gather,
        // ReflectiveAdGatherer answers gatherTTValue and StringDetailGatherer answers
        // getRequestId.
        registerTT(TTClientBidding::class.java, ReflectiveAdGatherer())
        registerRequestId(TTClientBidding::class.java, StringDetailGatherer())
    }

    @JvmStatic
    fun register(adClass: Class<*>, gatherer: IAdsDetailGather<*>) {
        // Only the exact class is stored here. Subclasses reach this gatherer later, through the
        // superclass walk in find.
        gatherers[adClass] = gatherer
    }

    @JvmStatic
    fun registerTT(adClass: Class<*>, gatherer: IAdsDetailGather<*>) {
        ttGatherers[adClass] = gatherer
    }

    @JvmStatic
    fun registerRequestId(adClass: Class<*>, gatherer: Stringifier<*>) {
        requestIdGatherers[adClass] = gatherer
    }

    /**
     * A nearer class wins over a farther one, because the walk returns on the first hit. For
     * example, an object of a subclass of SplashAD misses on its own class and finds
     * SplashAdDetailGatherer on the next step. If an ad implements several registered interfaces,
     * which one the fallback picks depends on the map's iteration order, and ConcurrentHashMap
     * does not fix that order.
     */
    private fun <G> find(map: Map<Class<*>, G>, ad: Any): G? {
        var cls: Class<*>? = ad.javaClass
        // The loop stops after Object, whose superclass is null.
        while (cls != null) {
            map[cls]?.let { return it }
            cls = cls.superclass
        }
        // An interface the ad implements.
        return map.entries.firstOrNull { it.key.isInstance(ad) }?.value
    }

    @Suppress("UNCHECKED_CAST")
    private fun gatherWith(map: Map<Class<*>, IAdsDetailGather<*>>, ad: Any?): Map<*, *>? {
        // A null ad returns null before any lookup is made.
        if (ad == null) return null
        // The cast is unchecked: register does not tie a gatherer's type parameter to its key
        // class. A gatherer that receives an ad of the wrong type throws a ClassCastException
        // inside gather, and the catch below turns that into null.
        val gatherer = find(map, ad) as IAdsDetailGather<Any>? ?: return null
        return try {
            gatherer.gather(ad)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads from the general registry. For example, an ATAdInfo gives the map that
     * AdInfoDetailGather builds.
     */
    @JvmStatic
    fun gather(ad: Any?): Map<*, *>? = gatherWith(gatherers, ad)

    /** The details of a CSJ/GroMore ad (its client-bidding object). */
    @JvmStatic
    fun gatherTTValue(ad: Any?): Map<*, *>? = gatherWith(ttGatherers, ad)

    /**
     * Uses the same lookup, null and exception rules as gatherWith, applied to the request-id map.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun getRequestId(ad: Any?): String? {
        if (ad == null) return null
        // For a Baidu RewardVideoAd this picks RewardVideoStringGather, not the RewardVideoGather
        // that gather uses.
        val gatherer = find(requestIdGatherers, ad) as Stringifier<Any>? ?: return null
        return try {
            gatherer.gather(ad)
        } catch (e: Exception) {
            null
        }
    }
}
