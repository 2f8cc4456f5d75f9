/*
 * Handles events for the wallet screen's slot ad. A click reloads ad slot 1040, sized to the
 * screen width and the wallet_ad_size dimension. An error tells the activity the load failed and
 * logs an event. A bid result updates the activity and reports the bid data as a task position to
 * TaskManagerImpl. It then posts a WalletNotifyEvent on the application-scoped flow bus.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ads.error.ApiError
import adloader.AdManager
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import CalmeTo.FlowBusHelper
import logging.EventLogger
import app.reward.task.AdSlotEvent
import app.constants.TaskManagerImpl
import screen.ScreenUtils
import text.TextDecoder
import wallet.WalletNotifyEvent

class SlotAdListener(
    private val activity: DWalletActivity,
    private val hostActivity: DWalletActivity
) : AdEventListener {

    override fun onAdShow() {}

    override fun onAdClick() {
        // The width is the full screen width of the host activity. The height comes from
        // getDimension in pixels, and toInt truncates it, so 96.7 becomes 96.
        AdManager.getInstance().reloadAd(
            1040,
            ScreenUtils.screenWidth(hostActivity),
            activity.resources.getDimension(R.dimen.wallet_ad_size).toInt()
        )
    }

    override fun onAdError(adError: ApiError) {
        activity.onAdLoadFailed()
        EventLogger.log("", "", ToastHelper)
    }


    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String
    ) {
        activity.handleAdResult(TextDecoder.decode("", ""))
        TaskManagerImpl
            .reportTaskPosition(
                TextDecoder.decode("", ""),
                AdSlotEvent(
                    uuid, slotId, platformId, adId, price, adActivityTime
                )
            )
        val notifyEvent = WalletNotifyEvent()
        val flowBusCore = ApplicationScopeViewModelProvider.getViewModel(
            FlowBusCore::class.java
        )
        // The event class's fully qualified name serves as the bus key, so a collector only
        // receives this post if it subscribes under the same class name.
        val key = WalletNotifyEvent::class.java.name
        FlowBusHelper.post("", "", key, flowBusCore, key, notifyEvent, 0L)
    }
}
