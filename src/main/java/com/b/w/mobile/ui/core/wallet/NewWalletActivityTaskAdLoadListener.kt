/*
 * Shows a loaded task ad in NewWalletActivity and turns its bid result into a task report and a
 * coin refresh. onAdLoaded closes the ad loading dialog and shows the ad with an inline
 * AdEventListener. That listener's bid result opens a loading dialog, reports the task position
 * with an AdSlotEvent built from the bid fields, and posts a CoinRefreshEvent on the
 * application-scoped FlowBusCore. Load failures and ad errors show a toast.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ads.error.ApiError
import app.permission.ToastUtils
import app.constants.TaskManagerImpl as FlowBusHolder
import app.text2.StringDecoder
import app.wallet.CoinRefreshEvent

import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.reward.task.AdSlotEvent
import CalmeTo.FlowBusHelper

class NewWalletActivityTaskAdLoadListener(private val activity: NewWalletActivity) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        activity.dismissAdLoadingDialog()
        val adContainer = activity.viewBinding.adContainer
        adFlyweight.show2(activity, adContainer, object : AdEventListener {
            override fun onAdShow() {

            }

            override fun onAdClick() {
            }

            // An ad error only shows a toast; the ad loading dialog was already closed in
            // onAdLoaded.
            override fun onAdError(adError: ApiError) {
                ToastUtils.toast("", "", ToastHelper)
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
                // The ad loading dialog is dismissed again before showLoadingDialog, so the two
                // dialogs are never open together.
                activity.dismissAdLoadingDialog()

                activity.showLoadingDialog(StringDecoder.decode("", ""))

                FlowBusHolder.reportTaskPosition(
                    StringDecoder.decode("", ""),
                    AdSlotEvent(uuid, slotId, platformId, adId, price, adActivityTime)
                )

                // Notify the app-wide flow bus that the coin balance changed
                val coinRefreshEvent = CoinRefreshEvent()
                val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                // The event's class name serves as the bus key, so only subscribers to
                // CoinRefreshEvent receive this post.
                val name = CoinRefreshEvent::class.java.name
                FlowBusHelper.post("", "", name, core, name, coinRefreshEvent, 0L)
            }
        })
    }

    /**
     * Unlike an ad error, a load failure also closes the ad loading dialog, since onAdLoaded never
     * ran.
     */
    override fun onAdFailed() {
        ToastUtils.toast("", "", ToastHelper)
        activity.dismissAdLoadingDialog()
    }
}
