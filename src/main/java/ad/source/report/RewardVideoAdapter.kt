/*
 * Adapts an AnyThink rewarded video ad to the base adapter's lifecycle. Construction creates the
 * SDK ad with the current activity, or the app context, registers this adapter as its listener and
 * attaches a local extra built from app and slot details. preload sets the status listener and
 * starts the load. SDK callbacks are forwarded to the base hooks for loaded, shown, clicked,
 * closed and failure events. A reward goes only to the callback set through
 * setRewardVerifyCallback. After destroy the ad reference is null, so calls made through it with
 * safe calls do nothing.
 */
package ad.source.report

import ad.base.AppContextHolder
import ad.cache.AdEventListener
import ad.cache.AdSlotInfo
import ad.cache.RewardVerifier
import ad.cache.RewardVerifyCallback
import app.text2.StringDecoder
import android.app.Activity
import android.view.ViewGroup
import app.ad.baidu.AdTracker
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.b.w.core.detail.GatherEntry
import org.json.JSONObject

// Rewarded video ad backed by AnyThink's ATRewardVideoAd; the ad is created on construction.
class RewardVideoAdapter(
    adInfo: AdSlotInfo,
) : BaseAdAdapter(
    adInfo
), ATRewardVideoListener, RewardVerifier {

    /**
     * Nullable so destroy can drop it; every use goes through a safe call.
     */
    private var rewardVideoAd: ATRewardVideoAd? = null
    /**
     * If no callback has been set, a reward event is dropped.
     */
    private var rewardVerifyCallback: RewardVerifyCallback? = null
    /**
     * Lazy, but first read during init through localExtra; holds the package name, this adapter's
     * uuid, the platform ad id and the config version under decoded keys.
     */
    private val infoJson by lazy {
        JSONObject().apply {
            put(
                StringDecoder.decode(
                    "",
                    ""
                ),
                AppContextHolder
                    .context
                    .packageName
            )
            put(
                StringDecoder.decode(
                    "",
                    ""
                ),
                uuid
            )
            put(
                StringDecoder.decode(
                    "",
                    ""
                ),
                adInfo.platformAdId
            )
            put(
                StringDecoder.decode(
                    "",
                    ""
                ),
                AppContextHolder.getConfigOrDefault().config.version
            )
        }
    }

    /**
     * A single entry whose value is infoJson serialized to a string; passed to the SDK ad in init.
     */
    private val localExtra by lazy {
        mutableMapOf<String, Any>(
            (
                StringDecoder.decode(
                    "",
                    ""
                )
            ) to infoJson.toString(),
        )
    }

    /**
     * An activity context is preferred; the application context is used when there is no provider
     * or it returns no activity.
     */
    init {
        val ctx = AppContextHolder.getConfigOrDefault()
            .currentActivityProvider
            ?.getCurrentActivity()
            ?: AppContextHolder.context

        rewardVideoAd = ATRewardVideoAd(
            ctx,
            adInfo.platformAdId
        ).apply {
            // The listener is registered at creation, before any load, so load callbacks reach
            // this adapter.
            setAdListener(this@RewardVideoAdapter)
            setLocalExtra(localExtra)
        }
    }

    // -----------------------------------------------------------------
    // 预加载
    // -----------------------------------------------------------------
    override fun preload() {
        // Base setup runs first; the status listener is attached before load so it sees this
        // load's ad source events.
        super.preload()

        rewardVideoAd
            ?.setAdSourceStatusListener(
                statusListener
            )
        rewardVideoAd
            ?.load()
    }

    override fun setRewardVerifyCallback(
        onRewardVerifyCallback: RewardVerifyCallback,
    ) {
        this@RewardVideoAdapter
            .rewardVerifyCallback =
            onRewardVerifyCallback
    }

// -----------------------------------------------------------------
    // 核心：竞价与展示
    // -----------------------------------------------------------------
    override val price: Int get() {
        // Null when the ad has been destroyed.
        val checkAdStatus =
            rewardVideoAd?.checkAdStatus()
                .takeIf {
                    rewardVideoAd != null
                }
        // Null when there is no status or no ready top ad; getEcpm then receives null.
        val topAdInfo =
            checkAdStatus
                ?.getATTopAdInfo()
        return getEcpm(
            topAdInfo
        ).toInt()
    }

    override fun doShow(
        activity: Activity,
        parentView: ViewGroup,
        flyweightShowCallback: AdEventListener?,
    ) {
        // Tracking runs before show and does not depend on the ad still existing.
        AdTracker.trackShow(
            "",
            "",
            activity,
            "",
            "",
            parentView,
        )
        // Does nothing after destroy, since the reference is null.
        rewardVideoAd?.show(activity)
    }

    // -----------------------------------------------------------------
    // 生命周期管理
    // -----------------------------------------------------------------
    override fun destroy() {
        super.destroy()
        // Dropping the reference turns later loads, shows and price checks into null paths.
        rewardVideoAd = null
    }

    // -----------------------------------------------------------------
    // 广告平台内部回调
    // -----------------------------------------------------------------
    override fun onReward(
        p0: ATAdInfo,
    ) {
        // Reward verification is not reported to the base hooks, only to the registered callback.
        rewardVerifyCallback
            ?.onRewardVerified()
    }

    override fun onRewardedVideoAdPlayStart(
        p0: ATAdInfo,
    ) {
        // Shown is reported when playback starts, with the request id taken from the SDK ad
        // object.
        onShown(
            p0,
            GatherEntry
                .getRequestId(
                    rewardVideoAd
                )
        )
    }

    /**
     * Playback end reports nothing; closing is reported from onRewardedVideoAdClosed.
     */
    override fun onRewardedVideoAdPlayEnd(
        p0: ATAdInfo,
    ) {
    }

    override fun onRewardedVideoAdPlayFailed(
        p0: AdError,
        p1: ATAdInfo,
    ) {
        // The SDK code is a string; a numeric one such as "4001" becomes 4001, anything
        // non-numeric becomes 0.
        onShowFailed(
            p0.code
                .toIntOrNull()
                ?: 0,
            p0.desc,
        )
    }

    override fun onRewardedVideoAdClosed(
        p0: ATAdInfo,
    ) {
        onClosed()
    }

    override fun onRewardedVideoAdPlayClicked(
        p0: ATAdInfo,
    ) {
        // Clicks carry the SDK ad info plus the request id, like the shown event.
        onClicked(
            p0,
            GatherEntry
                .getRequestId(
                    rewardVideoAd
                )
        )
    }

    override fun onRewardedVideoAdLoaded() {
        // Same lookup as price: null ad or no top ad leaves topAdInfo null, which is still passed
        // to onLoaded.
        val checkAdStatus =
            rewardVideoAd
                ?.checkAdStatus()
                .takeIf {
                    rewardVideoAd != null
                }
        val topAdInfo =
            checkAdStatus
                ?.getATTopAdInfo()
        onLoaded(
            topAdInfo,
            GatherEntry.gather(
                rewardVideoAd
            ),
            GatherEntry.getRequestId(
                rewardVideoAd
            ),
        )
    }

    override fun onRewardedVideoAdFailed(
        p0: AdError,
    ) {
        // Same code conversion as the playback failure, reported as a load failure instead.
        onLoadFailed(
            p0.code
                .toIntOrNull()
                ?: 0,
            p0.desc,
        )
    }
}
