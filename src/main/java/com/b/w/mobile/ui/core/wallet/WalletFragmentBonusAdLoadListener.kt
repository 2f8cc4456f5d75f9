/*
 * Loads the bonus ad for WalletFragment, and both outcomes request an activity refresh. On success
 * the refresh comes before the ad is shown in the fragment's ad container with a
 * WalletFragmentBonusAdEventListener. On failure a toast is shown before the refresh.
 */
package com.b.w.mobile.ui.core.wallet

import adcore.CachedAd
import adloader.AdLoadListener
import helpers.ToastHelper


class WalletFragmentBonusAdLoadListener(
    private val fragment: WalletFragment
) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: CachedAd) {
        fragment.requestActivityRefresh()
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            WalletFragmentBonusAdEventListener(fragment)
        )
    }

    override fun onAdFailed() {
        ToastHelper.show("", "", ToastHelper)
        fragment.requestActivityRefresh()
    }
}
