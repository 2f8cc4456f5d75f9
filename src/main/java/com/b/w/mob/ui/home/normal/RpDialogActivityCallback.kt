/*
 * Once an activity is available, compares the current variant with a decoded string and, when they
 * differ, shows a progress reward dialog through the outer dialog's activity.
 */
package com.b.w.mob.ui.home.normal

import app.ads2.showRpDialog
import androidx.fragment.app.FragmentActivity
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.core.currentVariant
import app.text2.StringDecoder

class RpDialogActivityCallback(
    private val outerDialog: BaseDialog<*>
) : ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        // A matching value means nothing is shown and the method simply returns.
        val cooldown = currentVariant()
        if (cooldown != StringDecoder.decode("", "")) {
            val rpDialog = commonProgressRewardDialog(
                StringDecoder.decode("", "")
            )
            // requireActivity throws if the outer dialog is no longer attached to an activity.
            val fragmentManager = outerDialog.requireActivity().supportFragmentManager
            showRpDialog(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                fragmentManager,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                rpDialog,
                fragmentManager
            )
        }
    }
}
