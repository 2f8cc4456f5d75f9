/*
 * Shows an ad loaded for a Reward5CompleteDialog in WalletFragment's ad container. It passes a
 * null event listener, so none of that ad's events are handled here. A failed load does nothing.
 */
package com.b.w.mobile.ui.core.wallet

import adcore.CachedAd
import adloader.AdLoadListener

class WalletFragmentRewardCompleteAdLoadListener(
    private val dialog: Reward5CompleteDialog,
    private val fragment: WalletFragment
) : AdLoadListener {
    override fun onAdFailed() {
    }

    override fun onAdLoaded(adFlyweight: CachedAd) {
        adFlyweight.show(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            null
        )
    }
}
