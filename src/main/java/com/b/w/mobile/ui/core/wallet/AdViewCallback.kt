/*
 * Handles the result of an ad load for the wallet fragment. On success it shows the ad in the
 * fragment's ad container, and on failure it logs and refreshes the fragment. When a bid result
 * arrives for the shown ad, it validates the bid arguments, refreshes the fragment again and shows
 * a hint. It then reports an AdSlotEvent to the task manager and posts an AdShownEvent on the
 * application-scoped FlowBusCore.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ad.AdInstance
import ad.loader.AdLoadListener
import ads.error.ApiError
import app.reward.task.AdSlotEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.progress.ui.TextLogger
import CalmeTo.FlowBusHelper

import app.constants.TaskManagerImpl
import app.text2.StringDecoder
import walletdata.AdShownEvent

internal class AdViewCallback(
    private val fragment: NewWalletFragment
) : AdLoadListener {

    /**
     * The fragment is refreshed before the ad is shown. requireActivity throws if the fragment is
     * no longer attached, so this must run while it is attached.
     */
    override fun onAdLoaded(adFlyweight: AdInstance) {
        fragment.requestActivityRefresh()
        val activity = fragment.requireActivity()
        val container = fragment.binding.adContainer
        adFlyweight.show2(activity, container, object : AdEventListener {
            // Show and click events are ignored; only errors and bid results cause work.
            override fun onAdShow() {}
            override fun onAdClick() {}
            override fun onAdError(adError: ApiError) {
                TextLogger.log("", "", ToastHelper)
            }

            override fun onBidResult(
                uuid: String, slotId: Int, platformId: Int,
                adId: String, price: Long,
                adActivityTime: Long, requestId: String
            ) {
                AdArgsValidator.validate(
                    "",
                    "",
                    uuid,
                    "",
                    "",
                    adId,
                    "",
                    "",
                    requestId
                )
                // This is a second refresh, following the one made when the ad loaded.
                fragment.requestActivityRefresh()
                fragment.showHint(
                    StringDecoder.decode("", "")
                )
                TaskManagerImpl.reportTaskPosition(
                    StringDecoder.decode("", ""),
                    AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                )
                val event = AdShownEvent()
                FlowBusHelper.post(
                    "",
                    "",
                    AdShownEvent::class.java.name,
                    ApplicationScopeViewModelProvider.get(FlowBusCore::class.java),
                    AdShownEvent::class.java.name,
                    event,
                    0L
                )
            }
        })
    }

    /**
     * A failed load still refreshes the fragment, so the fragment is refreshed whether or not an
     * ad appears.
     */
    override fun onAdFailed() {
        TextLogger.log("", "", ToastHelper)
        fragment.requestActivityRefresh()
    }
}
