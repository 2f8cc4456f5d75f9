/*
 * Handles ad load results for CWalletFragment by asking it for an activity refresh whether the ad
 * loaded or failed.
 */
package com.b.w.mobile.ui.core.wallet

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import app.permission.ToastHelper
import app.progress.ui.EventLogger.TextLogger

class AdViewListener(private val fragment: CWalletFragment) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        fragment.requestActivityRefresh()
        // Shows the ad in the fragment's adContainer, and its events go to a listener bound to the
        // same fragment.
        adFlyweight.show2(
            fragment.requireActivity(),
            fragment.binding.adContainer,
            CWalletFragmentTaskAdEventListener(fragment)
        )
    }

    override fun onAdFailed() {
        TextLogger.log("", "", ToastHelper)
        fragment.requestActivityRefresh()
    }
}
