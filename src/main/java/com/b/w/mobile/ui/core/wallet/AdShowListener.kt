/*
 * Handles ad loading and display for the wallet screen. When the ad loads, it closes the ad
 * loading dialog and shows the ad in the activity's ad container, with AdEvents receiving the ad's
 * callbacks. On failure it logs and closes the dialog. On a bid result, AdEvents validates the
 * bid, swaps to a general loading dialog, reports an AdSlotEvent built from the bid fields, then
 * posts a WalletEvent.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdInstance
import ads.error.ApiError
import app.reward.task.AdSlotEvent
import ad.loader.AdLoadListener
import app.progress.ui.TextLogger
import CalmeTo.FlowBusHelper

import app.text2.StringDecoder
import app.constants.TaskManagerImpl
import withdrawal.WalletEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class AdShowListener(private val activity: CWalletActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdInstance) {
        activity.dismissAdLoadingDialog()
        // The loading dialog is dismissed before show2, so it does not stay open over the ad
        // container.
        adFlyweight.show2(activity, activity.binding.adContainer, AdEvents(activity))
    }

    override fun onAdFailed() {
        TextLogger.log("", "", ToastHelper)
        activity.dismissAdLoadingDialog()
    }

    class AdEvents(private val activity: CWalletActivity) : AdEventListener {
        override fun onAdShow() {
        }

        override fun onAdClick() {
        }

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
            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
            // The ad loading dialog is closed first, so only one dialog is open while the reward
            // task position is reported.
            activity.dismissAdLoadingDialog()
            activity.showLoadingDialog(StringDecoder.decode("", ""))
            TaskManagerImpl.reportTaskPosition(
                StringDecoder.decode("", ""),
                AdSlotEvent(
                    uuid,
                    slotId,
                    platformId,
                    adId,
                    price,
                    adActivityTime,
                )
            )
            // Post the wallet event on the application-scoped flow bus.
            val event = WalletEvent()
            val core = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            val name = WalletEvent::class.java.name
            // The WalletEvent class name is passed twice, next to the core from the provider.
            FlowBusHelper.post("", "", name, core, name, event, 0L)
        }

    }

}
