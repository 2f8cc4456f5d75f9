/*
 * Handles ad load results for the wallet activity, closing its loading dialog on both outcomes and
 * showing a loaded ad in its container.
 */
package com.b.w.mobile.ui.core.wallet

import ad.AdType
import adload.AdLoadCallback
import util.Logger

class AdLoadListener(
    private val activity: DWalletActivity,
) : AdLoadCallback {
    override fun onAdLoaded(adFlyweight: AdType) {
        activity.dismissAdLoadingDialog()
        // The dialog is closed first; ad events then go to a listener bound to this activity.
        adFlyweight.show(activity, activity.binding.adContainer, DWalletActivityTaskAdEventListener(activity))
    }

    override fun onAdFailed() {
        Logger.logError("", "", ToastHelper)
        activity.dismissAdLoadingDialog()
    }
}
