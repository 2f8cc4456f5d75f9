/*
 * Shows a loaded ad in the dialog's root view and passes the dialog and task record on to
 * RewardAdListener.
 */
package com.b.w.mobile.ui.core.dialog

import ads.CachedAd
import androidx.lifecycle.lifecycleScope
import ad.loader.AdLoadListener
import E0547eeEeee.TaskRecord

internal class AdReadyHandler(
    private val dialog: CommonProgressRPBDialog,
    private val taskRecord: TaskRecord
) : AdLoadListener {

    override fun onAdLoaded(adFlyweight: CachedAd) {
        // The ad is not shown until the dialog is resumed, and nothing is shown if no activity is
        // attached.
        dialog.lifecycleScope.launchWhenResumed {
            val context = dialog.activity
            if (context != null) {
                val container = dialog.binding.root
                adFlyweight.show2(context, container, RewardAdListener(dialog, taskRecord))
            }
        }
    }

    override fun onAdFailed() {
    }
}
