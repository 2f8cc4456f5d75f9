// Stand-in for the Baidu ad SDK's public API: loads answer after a short delay (eCPM level 1); shown ads report shown, (reward,) closed.
package com.baidu.mobads.sdk.api

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

private fun later(block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, 100)
}

class RequestParameters {
    class Builder {
        fun downloadAppConfirmPolicy(policy: Int) = this
        fun setWidth(width: Int) = this
        fun setHeight(height: Int) = this
        fun addExtra(key: String?, value: String?) = this
        fun build() = RequestParameters()
    }
}

interface ExpressInterstitialListener {
    fun onADLoaded()
    fun onAdClick()
    fun onAdClose()
    fun onAdFailed(code: Int, msg: String?)
    fun onNoAd(code: Int, msg: String?)
    fun onADExposed()
    fun onADExposureFailed()
    fun onAdCacheSuccess()
    fun onAdCacheFailed()
    fun onVideoDownloadSuccess()
    fun onVideoDownloadFailed()
    fun onLpClosed()
}

class ExpressInterstitialAd(context: Context, adPlaceId: String?) {
    private var listener: ExpressInterstitialListener? = null
    /**
     * A fixed level, where the Baidu SDK reports the level of the ad it loaded.
     */
    val eCPMLevel: String get() = "1"

    fun setLoadListener(listener: ExpressInterstitialListener) {
        this.listener = listener
    }

    /**
     * Unlike the Baidu SDK, nothing is fetched: loaded and cached are reported 100 ms later, and
     * onAdFailed or onNoAd never comes.
     */
    fun load() = later {
        listener?.onADLoaded()
        listener?.onAdCacheSuccess()
    }

    fun show(activity: Activity) {
        listener?.onADExposed()
        later { listener?.onAdClose() }
    }
}

class RewardVideoAd(context: Context, adPlaceId: String?, private val listener: RewardVideoAdListener) {
    val eCPMLevel: String get() = "1"

    fun load() = later {
        listener.onAdLoaded()
        listener.onVideoDownloadSuccess()
    }

    /**
     * No video plays: shown is reported at once, then completion, a verified reward and a close
     * with full play scale 100 ms later.
     */
    fun show() {
        listener.onAdShow()
        later {
            listener.playCompletion()
            listener.onRewardVerify(true)
            listener.onAdClose(1f)
        }
    }

    interface RewardVideoAdListener {
        fun onAdShow()
        fun onAdClick()
        fun onAdClose(playScale: Float)
        fun onAdFailed(reason: String?)
        fun onVideoDownloadSuccess()
        fun onVideoDownloadFailed()
        fun playCompletion()
        fun onAdSkip(playScale: Float)
        fun onRewardVerify(rewardVerify: Boolean)
        fun onAdLoaded()
    }
}

interface SplashInteractionListener {
    fun onADLoaded()
    fun onAdFailed(reason: String?)
    fun onAdPresent()
    fun onAdExposed()
    fun onAdDismissed()
    fun onAdClick()
    fun onAdCacheSuccess()
    fun onAdCacheFailed()
    fun onLpClosed()
    fun onAdSkip()
}

class SplashAd(context: Context, adPlaceId: String?, parameters: RequestParameters?, private val listener: SplashInteractionListener) {
    val eCPMLevel: String get() = "1"

    fun load() = later {
        listener.onADLoaded()
        listener.onAdCacheSuccess()
    }

    fun show(container: ViewGroup) {
        container.addView(View(container.context).apply { setBackgroundColor(Color.LTGRAY) }, ViewGroup.LayoutParams(-1, -1))
        listener.onAdPresent()
        listener.onAdExposed()
        later { listener.onAdDismissed() }
    }

    fun destroy() {
    }
}

/** Named by the ad-detail gatherers only. */
class FullScreenVideoAd

/** One item of the content feed. */
interface IBasicCPUData

enum class CpuLpFontSize { REGULAR }

class CPUAdRequest {
    class Builder {
        fun setDownloadAppConfirmPolicy(policy: Int) = this
        fun setCustomUserId(userId: String?) = this
        fun setLpDarkMode(dark: Boolean) = this
        fun setLpFontSize(size: CpuLpFontSize) = this
        fun build() = CPUAdRequest()
    }
}

class NativeCPUManager(context: Context, appId: String?, private val listener: CPUAdListener) {
    fun setRequestParameter(request: CPUAdRequest) {
    }

    fun setRequestTimeoutMillis(millis: Int) {
    }

    /**
     * Ignores page, pageSize and showAd and answers one empty item 100 ms later, where Baidu's
     * feed returns a page of content.
     */
    fun loadAd(page: Int, pageSize: Int, showAd: Boolean) = later {
        listener.onAdLoaded(listOf(object : IBasicCPUData {}))
    }

    interface CPUAdListener {
        fun onAdError(msg: String?, code: Int)
        fun onAdLoaded(list: List<IBasicCPUData>?)
        fun onDisLikeAdClick(position: Int, reason: String?)
        fun onExitLp()
        fun onVideoDownloadFailed()
        fun onVideoDownloadSuccess()
        fun onLpCustomEventCallBack(data: HashMap<String, Any?>?, listener: DataPostBackListener?)
    }

    interface DataPostBackListener
}
