/*
 * Finishes the bonus ad flow for WalletFragment. A bid result validates the arguments, requests an
 * activity refresh and moves the task manager's zero time a day past the start of the synced day.
 * It then sends a WalletEvent over the application-scope FlowBusCore, marks the reward icon
 * claimed and disabled, stops its bounce animation, and opens a Reward5CompleteDialog whose
 * dismissal goes to RewardActivityCallback. An ad error only shows a toast, and show and click do
 * nothing.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import ads.error.ApiError
import app.response.json.TimeSync
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import CalmeTo.FlowBusHelper
import helpers.ToastHelper
import models.WalletEvent
import app.permission.TimeUtils

import app.constants.TaskManagerImpl

class WalletFragmentBonusAdEventListener(
    private val fragment: WalletFragment
) : AdEventListener {
    override fun onAdShow() {}

    override fun onAdClick() {}

    override fun onAdError(adError: ApiError) {
        ToastHelper.show("", "", ToastHelper)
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

        fragment.requestActivityRefresh()
        // 24 * 3600000 is 86,400,000 ms, one day. It is computed in Int, which holds it safely
        // below 2,147,483,647, before being added to the day start.
        val zeroTime = TimeUtils.startOfDay(TimeSync.elapsedMillis()) + 24 * 3600000
        TaskManagerImpl.setZeroTime(zeroTime)

        val event = WalletEvent()
        val core = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(FlowBusCore::class.java)
        val name = WalletEvent::class.java.name
        // The event's class name is passed in two argument positions, so collectors keyed on
        // WalletEvent's name on the shared core receive this event.
        FlowBusHelper.send("", "", name, core, name, event, 0L)

        fragment.binding.rewardIcon.setImageResource(R.drawable.ic_reward_claimed)
        fragment.binding.rewardIcon.isEnabled = false
        fragment.bounceAnimator.end()

        val dialog = Reward5CompleteDialog()
        // The callback receives both the dialog and the fragment, so its handling of the dismissal
        // can reach the fragment's state.
        dialog.dismissListener = RewardActivityCallback(dialog, fragment)
        dialog.show(fragment.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }
}
