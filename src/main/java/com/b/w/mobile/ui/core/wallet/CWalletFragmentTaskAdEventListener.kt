/*
 * Handles a task ad watched from CWalletFragment. A bid result refreshes the host activity, shows
 * a hint, reports the task position with the ad's bid data to TaskManagerImpl, and posts an
 * AdBidEvent on the application-scoped flow bus. An ad error is only logged.
 */
package com.b.w.mobile.ui.core.wallet

import CalmeTo.FlowBusHelper
import app.constants.TaskManagerImpl
import app.progress.ui.EventLogger.TextLogger
import app.reward.task.AdSlotEvent
import app.text2.Separators.StringDecoder
import app.wallet.AdBidEvent
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import app.permission.ToastHelper
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class CWalletFragmentTaskAdEventListener(private val fragment: CWalletFragment) : AdEventListener {
    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {
        TextLogger.log("", "", ToastHelper)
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
        AdArgsValidator.validate(
            "",
            "", uuid, "", "", adId, "", "", requestId
        )
        fragment.requestActivityRefresh()
        fragment.showHint(StringDecoder.decode("", ""))
        // AdSlotEvent takes the bid fields in the callback's order; requestId is validated above
        // but not included.
        TaskManagerImpl.reportTaskPosition(
            StringDecoder.decode("", ""),
            AdSlotEvent(
                uuid,
                slotId,
                platformId,
                adId,
                price,
                adActivityTime
            )
        )
        // Post an AdBidEvent on the application-wide flow bus
        val event = AdBidEvent()
        // The event is keyed by its class name, the same key observers of AdBidEvent register
        // with, and goes to the bus shared application-wide.
        FlowBusHelper.send(
            "",
            "",
            AdBidEvent::class.java.name,
            ApplicationScopeViewModelProvider.get(FlowBusCore::class.java),
            AdBidEvent::class.java.name,
            event,
            0L,
        )
    }
}
