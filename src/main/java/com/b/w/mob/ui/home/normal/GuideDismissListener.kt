/*
 * When the guide overlay is dismissed, records a tracking event and shows the novice reward dialog
 * through the fragment's child fragment manager.
 */
package com.b.w.mob.ui.home.normal

import app.ads2.showDialog
import com.b.w.mobile.ui.core.noviceRewardDialog
import com.binioter.guideview.GuideBuilder
import app.text2.StringDecoder
import tracking.Tracker as EventTracker

/**
 * 引导蒙层关闭后的处理器：上报事件并弹出弹窗
 */
class GuideDismissListener(private val fragment: ChargeHomeFragment) : GuideBuilder.OnVisibilityChangedListener {
    override fun onDismiss() {
        EventTracker.track(
            StringDecoder.decode("", "")
        )
        val dialog = noviceRewardDialog()
        // The callback receives the dialog itself so it can later reach that dialog's activity and
        // show a follow-up dialog.
        dialog.setOnDismissListener(RpDialogActivityCallback(dialog))
        val fragmentManager = fragment.childFragmentManager
        showDialog(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            fragmentManager,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            dialog,
            fragmentManager
        )
    }

    /**
     * Showing the overlay triggers nothing; only dismissal does work.
     */
    override fun onShown() {}
}
