/*
 * Turns ad lifecycle callbacks for the wallet screen into calls on the wallet fragment and on
 * app-wide services. A click reloads an ad sized from the activity's screen width and a dimension
 * resource. A bid result shows a hint on the fragment, reports the slot event to the task manager,
 * then broadcasts a RefreshEvent over the application-scoped flow bus. An error asks the fragment
 * to refresh and logs a message, and showing does nothing.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ad.loader.AdLoader
import ads.error.ApiError
import app.constants.TaskManagerImpl
import app.progress.ui.TextLogger

import app.reward.task.AdSlotEvent
import app.text2.StringDecoder
import app.wallet.RefreshEvent
import CalmeTo.FlowBusHelper
import screen.ScreenUtils
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import androidx.fragment.app.FragmentActivity

class AdTaskEventListener(
    private val fragment: DWalletFragment,
    private val activity: FragmentActivity,
) : AdEventListener {
    override fun onAdShow() {
    }

    override fun onAdClick() {
        // The height's pixel value is truncated by toInt, so 56.7 px becomes 56.
        AdLoader.getInstance().reloadAd(
            1040,
            ScreenUtils.screenWidth(activity),
            fragment.resources.getDimension(R.dimen.DeD792eeee7).toInt()
        )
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
        fragment.showHint(StringDecoder.decode("", ""))

        // The AdSlotEvent takes every bid field except requestId, which this callback does not
        // forward.
        TaskManagerImpl.reportTaskPosition(
            StringDecoder.decode("", ""), AdSlotEvent(
                uuid, slotId, platformId, adId, price, adActivityTime
            )
        )
        val refreshEvent = RefreshEvent()
        val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
        val name = RefreshEvent::class.java.name
        // RefreshEvent's class name is passed in both key positions, together with the shared
        // FlowBusCore taken from the application-scoped provider.
        FlowBusHelper.send("", "", name, core, name, refreshEvent, 0L)
    }

    override fun onAdError(adError: ApiError) {
        // An error triggers a refresh request instead of a report, so nothing reaches the task
        // manager here.
        fragment.requestActivityRefresh()
        TextLogger.log("", "", ToastHelper)
    }
}
