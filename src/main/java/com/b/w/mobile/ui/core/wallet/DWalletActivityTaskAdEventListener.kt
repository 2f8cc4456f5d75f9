/*
 * Listens to a task ad shown in DWalletActivity and acts only when a bid result arrives. It
 * validates the ad arguments and swaps the ad loading dialog for a general loading dialog. It then
 * reports the task position with an AdSlotEvent built from the bid fields and posts a WalletEvent
 * on the application-scoped FlowBusCore. Show and click do nothing, and errors are only logged.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import app.reward.task.AdSlotEvent
import ads.error.ApiError
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.text2.StringDecoder
import CalmeTo.FlowBusHelper
import util.Logger
import app.constants.TaskManagerImpl

import wallet.WalletEvent

class DWalletActivityTaskAdEventListener(
    private val activity: DWalletActivity,
) : AdEventListener {
    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun onAdError(adError: ApiError) {
        Logger.logError("", "", ToastHelper)
    }

    override fun onBidResult(
        uuid: String,
        slotId: Int,
        platformId: Int,
        adId: String,
        price: Long,
        adActivityTime: Long,
        requestId: String,
    ) {
        AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
        activity.dismissAdLoadingDialog()
        activity.showLoadingDialog(StringDecoder.decode("", ""))
        TaskManagerImpl.reportTaskPosition(
            StringDecoder.decode("", ""),
            AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime),
        )
        // Post the event on the application-scoped flow bus
        val event = WalletEvent()
        val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        // The WalletEvent class name is the bus key, so subscribers must listen under that same
        // name to receive this post.
        val name = WalletEvent::class.java.name
        FlowBusHelper.post("", "", name, core, name, event, 0L)
    }
}
