/*
 * Handles the outcome of a reward ad load for a NoviceDRewardDialog. On success it logs an
 * analytics event, requests another load for the same adId, and shows the loaded ad. On failure it
 * dismisses the dialog and makes its claim button and root layout usable again.
 */
package com.b.w.mobile.ui.core.novice

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import analytics.Analytics
import androidx.lifecycle.lifecycleScope
import app.permission.ToastHelper as DefaultLogTarget
import app.permission.setVisible
import app.progress.ui.EventLogger
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.currentVariant
import kotlinx.coroutines.launch

class NoviceDRewardAdListener(
    private val adId: Int,
    private val dialog: NoviceDRewardDialog
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        Analytics.logEvent(
            currentVariant() + StringDecoder.decode("", "")
        )
        AdLoader.create().loadAd(adId)
        // The ad is shown inside the dialog's lifecycleScope, so showing is cancelled if the
        // dialog's lifecycle is destroyed first.
        dialog.lifecycleScope.launch {
            RewardAdShower(dialog, adFlyweight, adId).show()
        }
    }

    override fun onAdFailed() {
        NoviceDRewardDialog.getDialogOf(dialog).dismissAllowingStateLoss()
        EventLogger.log("", "", DefaultLogTarget)
        NoviceDRewardDialog.getBindingOf(dialog).btnClaim.setClickable(true)
        NoviceDRewardDialog.getBindingOf(dialog).rootLayout.setVisible()
    }
}
