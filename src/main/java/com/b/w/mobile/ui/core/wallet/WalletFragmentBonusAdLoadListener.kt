package com.b.w.mobile.ui.core.wallet

import adcore.CachedAd
import adloader.AdLoadListener
import helpers.ToastHelper
import support.ToastStyle

class WalletFragmentBonusAdLoadListener(
    private val fragment: WalletFragment
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: CachedAd) {
        fragment.requestActivityRefresh()
        adFlyweight.show(
            activity = fragment.requireActivity(),
            container = fragment.binding.adContainer,
            listener = WalletFragmentBonusAdEventListener(fragment)
        )
    }

    override fun onAdFailed() {
        ToastHelper.show("", "", ToastStyle.DEFAULT)
        fragment.requestActivityRefresh()
    }
}
