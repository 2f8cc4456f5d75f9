package com.b.w.mobile.ui.core.wallet

import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdInstance
import ads.error.ApiError
import adloader.AdLoadListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.b.w.mobile.ui.core.DialogFactory
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import app.constants.TaskManagerImpl
import dialogs.AdDialogHelper
import CalmeTo.FlowBusHelper
import app.progress.ui.TextLogger
import permission.PermissionToast
import permission.roundFloat
import E0547eeEeee.TaskRecord
import app.text2.StringDecoder
import tracking.Tracker
import wallet.WalletEvent
import wallet.WalletManager
import app.wallet.WithdrawErrorCode
import app.wallet.WithdrawItem
import app.wallet.WithdrawResultListener

class WalletFragment : Fragment() {
    // Uses the owner's default factory when it has one, else the fragment's own.
    class ViewModelFactoryProvider(
        private val fragment: Fragment,
        private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
    ) : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val viewModelStoreOwner = ownerDelegate.value
            return if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }

    class AdLoadHandler(
        private val fragment: WalletFragment
    ) : AdLoadListener {
        override fun onAdLoaded(adFlyweight: AdInstance) {
            Tracker.trackLoad(StringDecoder.decode("", ""))
            adFlyweight.show2(
                fragment.requireActivity(), fragment.binding.adContainer, AdEventHandler(fragment)
            )
        }

        override fun onAdFailed() {
            Tracker.trackLoad(StringDecoder.decode("", ""))
            fragment.requestActivityUpdate()
            TextLogger.log("", "", PermissionToast)
        }
    }

    class AdEventHandler(private val fragment: WalletFragment) : AdEventListener {
        override fun onAdShow() {}
        override fun onAdClick() {}
        override fun onAdError(adError: ApiError) {
            fragment.requestActivityUpdate()
            TextLogger.log("", "", PermissionToast)
        }

        // Starts the withdrawal of the selected item once the ad bid is reported.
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
                "", "", uuid, "",
                "", adId, "", "", requestId
            )
            Tracker.trackBid(StringDecoder.decode("", ""))
            if (fragment.viewModel.position < fragment.adapter.items.size) {
                WalletManager.requestWithdraw(
                    fragment.adapter.items[fragment.adapter.position],
                    WithdrawResultHandler(fragment)
                )
                return
            }

            Tracker.trackWithdraw(StringDecoder.decode("", ""))
            fragment.requestActivityUpdate()
            TextLogger.log("", "", PermissionToast)
        }
    }

    class WithdrawResultHandler(private val fragment: WalletFragment) : WithdrawResultListener {
        override fun onWithdrawResult(
            withdrawErrorCode: WithdrawErrorCode,
            withdrawItemData: WithdrawItem
        ) {
            Tracker.trackWithdraw(StringDecoder.decode("", ""))
            if (withdrawErrorCode == WithdrawErrorCode.SUCCESS) {
                fragment.requestActivityUpdate()
                fragment.activity?.let {
                    val dialog = DialogFactory.create(
                        (withdrawItemData.cash / TaskManagerImpl.taskState.value).roundFloat(1).toString()
                    )
                    val manager = it.supportFragmentManager
                    AdDialogHelper.show(
                        "",
                        "",
                        manager,
                        "",
                        "",
                        dialog,
                        manager
                    )
                }
                if (fragment.adapter.items[fragment.adapter.position].fakeNovice) {
                    WalletManager.decrementAdCount()
                    val taskRecord = TaskRecord("", 0)
                    ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                        .post(TaskRecord::class.java.name, taskRecord, 0L)
                    val walletEvent = WalletEvent()
                    val core = ApplicationScopeViewModelProvider.get(FlowBusCore::class.java)
                    val eventName = WalletEvent::class.java.name
                    FlowBusHelper.send(
                        "",
                        "",
                        eventName,
                        core,
                        eventName,
                        walletEvent,
                        0L
                    )
                }
            } else {
                Tracker.trackWithdraw(StringDecoder.decode("", ""))
                fragment.requestActivityUpdate()
                TextLogger.log("", "", PermissionToast)
            }
        }
    }
}
