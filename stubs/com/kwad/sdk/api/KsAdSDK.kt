// Stand-in for the Kuaishou (KS) ad SDK's public API: loads answer one ad (eCPM 1) after a short delay; shown ads report shown, (reward,) closed.
package com.kwad.sdk.api

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

object KsAdSDK {
    /**
     * Does nothing here; the SDK's init takes the app id from the config.
     */
    @JvmStatic
    fun init(context: Context, config: SdkConfig) {
    }

    @JvmStatic
    fun getLoadManager(): KsLoadManager = KsLoadManager()
}

class SdkConfig {
    class Builder {
        fun appId(appId: String?) = this
        fun debug(debug: Boolean) = this
        fun build() = SdkConfig()
    }
}

class KsScene {
    class Builder(posId: Long) {
        fun adNum(count: Int) = this
        fun build() = KsScene()
    }
}

class KsVideoPlayConfig {
    class Builder {
        fun build() = KsVideoPlayConfig()
    }
}

private fun later(block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, 100)
}

/** A plain grey view that calls [onShown] when it is attached to a window. */
private fun plainView(context: Context, onShown: () -> Unit): View = View(context).apply {
    setBackgroundColor(Color.LTGRAY)
    minimumHeight = 200
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = onShown()
        override fun onViewDetachedFromWindow(v: View) {}
    })
}

/**
 * Each load succeeds with one ad 100 ms later on the main thread, whatever the scene, and never
 * calls onError or the result callbacks; the SDK fetches ads and can fail.
 */
class KsLoadManager internal constructor() {
    fun loadConfigFeedAd(scene: KsScene, listener: FeedAdListener) =
        later { listener.onFeedAdLoad(mutableListOf<KsFeedAd>(FeedAd())) }

    fun loadFullScreenVideoAd(scene: KsScene, listener: FullScreenVideoAdListener) =
        later { listener.onFullScreenVideoAdLoad(mutableListOf<KsFullScreenVideoAd>(FullScreenVideoAd())) }

    fun loadInterstitialAd(scene: KsScene, listener: InterstitialAdListener) =
        later { listener.onInterstitialAdLoad(mutableListOf<KsInterstitialAd>(InterstitialAd())) }

    fun loadRewardVideoAd(scene: KsScene, listener: RewardVideoAdListener) =
        later { listener.onRewardVideoAdLoad(mutableListOf<KsRewardVideoAd>(RewardVideoAd())) }

    fun loadSplashScreenAd(scene: KsScene, listener: SplashScreenAdListener) =
        later { listener.onSplashScreenAdLoad(SplashScreenAd()) }

    interface FeedAdListener {
        fun onError(code: Int, msg: String?)
        fun onFeedAdLoad(ads: MutableList<KsFeedAd>?)
    }

    interface FullScreenVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onFullScreenVideoAdLoad(ads: MutableList<KsFullScreenVideoAd>?)
        fun onFullScreenVideoResult(ads: MutableList<KsFullScreenVideoAd>?)
    }

    interface InterstitialAdListener {
        fun onError(code: Int, msg: String?)
        fun onInterstitialAdLoad(ads: MutableList<KsInterstitialAd>?)
        fun onRequestResult(count: Int)
    }

    interface RewardVideoAdListener {
        fun onError(code: Int, msg: String?)
        fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?)
        fun onRewardVideoResult(ads: MutableList<KsRewardVideoAd>?)
    }

    interface SplashScreenAdListener {
        fun onError(code: Int, msg: String?)
        fun onSplashScreenAdLoad(ad: KsSplashScreenAd?)
        fun onRequestResult(count: Int)
    }
}

interface KsFeedAd {
    val eCPM: Int
    fun setAdInteractionListener(listener: AdInteractionListener)
    fun getFeedView(context: Context): View?

    interface AdInteractionListener {
        fun onAdClicked()
        fun onAdShow()
        fun onDislikeClicked()
        fun onDownloadTipsDialogShow()
        fun onDownloadTipsDialogDismiss()
    }
}

interface KsFullScreenVideoAd {
    val eCPM: Int
    fun setFullScreenVideoAdInteractionListener(listener: FullScreenVideoAdInteractionListener)
    fun showFullScreenVideoAd(activity: Activity, config: KsVideoPlayConfig?)

    interface FullScreenVideoAdInteractionListener {
        fun onAdClicked()
        fun onPageDismiss()
        fun onVideoPlayError(code: Int, extra: Int)
        fun onVideoPlayEnd()
        fun onVideoPlayStart()
        fun onSkippedVideo()
    }
}

interface KsInterstitialAd {
    val eCPM: Int
    fun setAdInteractionListener(listener: AdInteractionListener)
    fun showInterstitialAd(activity: Activity, config: KsVideoPlayConfig?)

    interface AdInteractionListener {
        fun onAdClicked()
        fun onAdShow()
        fun onAdClosed()
        fun onPageDismiss()
        fun onVideoPlayError(code: Int, extra: Int)
        fun onVideoPlayEnd()
        fun onVideoPlayStart()
        fun onSkippedAd()
    }
}

interface KsRewardVideoAd {
    val ecpm: Int
    fun setRewardAdInteractionListener(listener: RewardAdInteractionListener)
    fun showRewardVideoAd(activity: Activity, config: KsVideoPlayConfig?)

    interface RewardAdInteractionListener {
        fun onAdClicked()
        fun onPageDismiss()
        fun onVideoPlayError(code: Int, extra: Int)
        fun onVideoPlayEnd()
        fun onVideoSkipToEnd(duration: Long)
        fun onVideoPlayStart()
        fun onRewardVerify()
        fun onRewardVerify(rewardConf: Map<String, Any>?)
        fun onExtraRewardVerify(rewardType: Int)
        fun onRewardStepVerify(taskType: Int, taskStatus: Int)
    }
}

interface KsSplashScreenAd {
    val ecpm: Int
    fun getView(context: Context, listener: SplashScreenAdInteractionListener): View

    interface SplashScreenAdInteractionListener {
        fun onAdClicked()
        fun onAdShowError(code: Int, msg: String?)
        fun onAdShowEnd()
        fun onAdShowStart()
        fun onSkippedAd()
        fun onDownloadTipsDialogShow()
        fun onDownloadTipsDialogDismiss()
        fun onDownloadTipsDialogCancel()
    }
}

private class FeedAd : KsFeedAd {
    private var listener: KsFeedAd.AdInteractionListener? = null
    /**
     * Every ad here bids a fixed eCPM of 1; the SDK gives each ad's own price.
     */
    override val eCPM = 1
    override fun setAdInteractionListener(listener: KsFeedAd.AdInteractionListener) {
        this.listener = listener
    }
    override fun getFeedView(context: Context): View = plainView(context) { listener?.onAdShow() }
}

private class FullScreenVideoAd : KsFullScreenVideoAd {
    private var listener: KsFullScreenVideoAd.FullScreenVideoAdInteractionListener? = null
    override val eCPM = 1
    override fun setFullScreenVideoAdInteractionListener(listener: KsFullScreenVideoAd.FullScreenVideoAdInteractionListener) {
        this.listener = listener
    }
    /**
     * Opens no screen: play start, then end and dismiss 100 ms later; the SDK shows the video in
     * its own page.
     */
    override fun showFullScreenVideoAd(activity: Activity, config: KsVideoPlayConfig?) {
        listener?.onVideoPlayStart()
        later {
            listener?.onVideoPlayEnd()
            listener?.onPageDismiss()
        }
    }
}

private class InterstitialAd : KsInterstitialAd {
    private var listener: KsInterstitialAd.AdInteractionListener? = null
    override val eCPM = 1
    override fun setAdInteractionListener(listener: KsInterstitialAd.AdInteractionListener) {
        this.listener = listener
    }
    override fun showInterstitialAd(activity: Activity, config: KsVideoPlayConfig?) {
        listener?.onAdShow()
        later {
            listener?.onAdClosed()
            listener?.onPageDismiss()
        }
    }
}

private class RewardVideoAd : KsRewardVideoAd {
    private var listener: KsRewardVideoAd.RewardAdInteractionListener? = null
    override val ecpm = 1
    override fun setRewardAdInteractionListener(listener: KsRewardVideoAd.RewardAdInteractionListener) {
        this.listener = listener
    }
    /**
     * Plays nothing and always rewards, via the map overload only, 100 ms after start; the SDK
     * plays the video first.
     */
    override fun showRewardVideoAd(activity: Activity, config: KsVideoPlayConfig?) {
        listener?.onVideoPlayStart()
        later {
            listener?.onVideoPlayEnd()
            listener?.onRewardVerify(HashMap())
            listener?.onPageDismiss()
        }
    }
}

private class SplashScreenAd : KsSplashScreenAd {
    override val ecpm = 1
    /**
     * Starts on attach and ends 100 ms later; the SDK's splash view runs its own countdown.
     */
    override fun getView(context: Context, listener: KsSplashScreenAd.SplashScreenAdInteractionListener): View =
        plainView(context) {
            listener.onAdShowStart()
            later { listener.onAdShowEnd() }
        }
}
