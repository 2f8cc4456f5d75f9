package com.b.w.mobile.ui.core.wallet

import ad.cache.AdEventListener
import adcallback.AdReporter
import admodel.AdError
import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.createCoinDialog
import com.b.w.mobile.ui.core.databinding.LayoutGuideWalletBinding
import com.b.w.mobile.ui.core.databinding.LayoutGuideWallet2Binding
import app.ads2.RPDialogLauncher
import guide.AdLoader
import app.text2.StringDecoder
import wechat.WechatAuth

class CWalletActivity : BaseActivity() {

    private class AdEventCallback(
        private val dismissGuide: Boolean,
        private val activity: CWalletActivity,
    ) : AdEventListener {
        override fun onAdShow() {

        }

        override fun onAdClick() {

        }

        override fun onAdError(adError: AdError) {

        }

        override fun onBidResult(uuid: String, slotId: Int, platformId: Int, adId: String,
                                 price: Long, adActivityTime: Long, requestId: String) {
            AdReporter.report("", "", uuid, "", "", adId, "", "", requestId)

            if (dismissGuide) {
                onGuideDismissed(activity)
            }
        }
    }

    private class ViewModelFactoryProducer(private val activity: ComponentActivity) :
        () -> ViewModelProvider.Factory {
        override fun invoke() = activity.defaultViewModelProviderFactory
    }

    private class ViewModelStoreProducer(private val activity: ComponentActivity) :
        () -> ViewModelStore {
        override fun invoke() = activity.viewModelStore
    }

    private class CreationExtrasProducer(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras {
            val extrasCreator = extrasProducer?.invoke()
            return extrasCreator ?: activity.defaultViewModelCreationExtras
        }
    }

    private class GuideWalletStepOne : AdLoader {
        override val xOffset: Int
            get() = 0

        override val yOffset: Int
            get() = -30

        override fun getAnchor(): Int {
            return 2
        }

        override fun getView(inflater: LayoutInflater): View {
            val binding = LayoutGuideWalletBinding.inflate(inflater)
            return binding.root
        }

        override fun getFitPosition(): Int {
            return 32
        }
    }

    private class GuideWalletStepTwo : AdLoader {
        override val xOffset: Int
            get() = 0

        override val yOffset: Int
            get() = 30

        override fun getAnchor(): Int {
            return 4
        }

        override fun getView(inflater: LayoutInflater): View {
            val binding = LayoutGuideWallet2Binding.inflate(inflater)
            return binding.root
        }

        override fun getFitPosition(): Int {
            return 32
        }
    }

    private class WechatEmpowerCallback(
        private val dialog: WechatEmpowerDialog
    ) : WechatEmpowerDialog.Listener {
        override fun onConfirm() {
            Analytics.track(StringDecoder.decode("", ""))

            WechatAuth.sendAuthRequest(dialog.requireActivity() as BaseActivity)
            dialog.dismissAllowingStateLoss()
        }

        override fun cancel() {
            dialog.dismissAllowingStateLoss()
        }
    }

    private fun showCoinDialogAction(coinNum: Int) {
        val dialog = createCoinDialog(coinNum)
        val manager = supportFragmentManager
        RPDialogLauncher.show("", "", manager, "", "", dialog, manager)
    }
}
