package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import ad.AdFlyweight
import ad.AdReporter
import adcore.AdError
import adinfo.AdImpression
import adload.AdLoadListener
import adload.AdLoader
import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActWalletV2Binding
import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import crypto.StringCipher
import dialogcallback.OnActivityCallback
import flipper.TextFlipperAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import logging.LogChannel
import task.TaskManager
import util.Logger
import util.StringTemplates
import util.WalletChecker
import walletdata.WalletItemData
import app.wallet.WalletItemListener
import walletdata.WalletRepository
import app.wallet.WithdrawItem

class WalletActivityV2 : BaseActivity() {
    private val binding: ActWalletV2Binding by viewBinding(createMethod = CreateMethod.INFLATE)
    private val adapterOf = adapterOfGenerator<WalletAdapter>(createParams = {
        listOf(WalletItemSelector())
    })

    init {
        lifecycleScope.launchWhenStarted {
            launch {
                WalletRepository.adCountFlow.collect(CountCollector())
            }
            launch {
                WalletRepository.scrollListFlow.collect(MarqueeCollector())
            }
            launch {
                WalletRepository.withdrawListFlow.collect(WithdrawListCollector())
            }
        }
    }

    private fun startWithdraw() {
        val dialog = Reward5CompleteDialog(this)
        dialog.show(supportFragmentManager, "receiveReward", ActivityCallback(dialog, this))
    }

    private inner class MarqueeCollector : FlowCollector<List<String>> {
        override suspend fun emit(value: List<String>) {
            val flipperAdapter = TextFlipperAdapter<String>(this@WalletActivityV2)
            flipperAdapter.setItems(value.map { name ->
                getString(R.string.scrollItem, (10..30).random(), name)
            })
            binding.flipper.setAdapter(flipperAdapter)
            binding.flipper.startFlipping()
        }
    }

    private inner class CountCollector : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            if (binding.amountView.text.isEmpty()) {
                binding.amountView.text = (value / TaskManager.manager.config().basis()).toString()
            } else {
                val view = binding.amountView
                val animator = ValueAnimator
                    .ofFloat(view.text.toString().toFloat(), WalletChecker.calculate(TaskManager.manager, value))
                    .setDuration(400L)
                val format = StringTemplates.concat("", "", StringBuilder(), "", "", 'f')
                animator.interpolator = AccelerateInterpolator()
                animator.addUpdateListener { animation ->
                    view.text = String.format(format, animation.animatedValue)
                }
                animator.start()
            }
        }
    }

    private inner class WithdrawListCollector : FlowCollector<List<WithdrawItem>> {
        override suspend fun emit(value: List<WithdrawItem>) {
            val sortedList = value.sortedWith(WeightComparator())
            adapterOf.submit(sortedList, true)
            if (sortedList.isNotEmpty()) {
                onWithdrawSelected(sortedList.first())
            }
        }
    }

    private inner class WeightComparator : Comparator<WithdrawItem> {
        override fun compare(left: WithdrawItem, right: WithdrawItem) =
            compareValues(left.weight, right.weight)
    }

    private inner class WalletItemSelector : WalletItemListener {
        override fun onWalletItemSelected(walletItemData: WalletItemData) {
            // Withdraw directly once enough ads are watched and the extra reward is available,
            // otherwise fall back to the lucky draw.
            val threshold = WalletRepository.firstWalletConfig?.needAdCount
            val reached = threshold != null && WalletRepository.adCountFlow.value >= threshold
            if (reached
                && (WalletRepository.firstWalletConfig?.remain ?: 0) > 0
                && WalletRepository.firstWalletConfig?.additional?.enabled == true
            ) {
                startWithdraw()
            } else {
                LuckyDrawDialog.show(supportFragmentManager, adapterOf.definedItems[adapter.selectedPosition])
            }
        }
    }

    private class ActivityCallback(
        private val dialog: Reward5CompleteDialog,
        private val activity: WalletActivityV2
    ) :
        OnActivityCallback {
        override fun onActivity(activity: FragmentActivity) {
            AdLoader.instance.loadAd(1020, callback = this.activity.AdLoadCallback(), scope = dialog.lifecycleScope)
        }
    }

    private inner class AdLoadCallback : AdLoadListener {
        override fun onAdLoaded(adFlyweight: AdFlyweight) {
            adFlyweight.show(this@WalletActivityV2, binding.container, null)
        }

        override fun onAdFailed() {

        }
    }

    private inner class AdViewListener : AdLoadListener {
        override fun onAdLoaded(adFlyweight: AdFlyweight) {
            dismissAdLoadingDialog()
            adFlyweight.show(this@WalletActivityV2, binding.container, AdEventBridge())
        }

        override fun onAdFailed() {
            Logger.logError("", "", LogChannel.MAIN)
            dismissAdLoadingDialog()
        }

        private inner class AdEventBridge : AdEventListener {
            override fun onBidResult(
                uuid: String,
                slotId: Int,
                platformId: Int,
                adId: String,
                price: Long,
                adActivityTime: Long,
                requestId: String
            ) {
                AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)
                dismissAdLoadingDialog()
                showAdLoadingDialog(StringCipher.decode("", ""))
                TaskManager.manager.reportTaskPosition(
                    StringCipher.decode("", ""),
                    AdImpression(uuid, slotId, platformId, adId, price, adActivityTime)
                )
            }

            override fun onAdError(adError: AdError) {
                Logger.logError("", "", LogChannel.MAIN)
            }

            override fun onAdShow() = Unit
            override fun onAdClick() = Unit
        }
    }
}
