/*
 * When an activity callback arrives, builds a progress reward dialog from a decoded string and
 * hands it to showRpDialog with the fragment manager of the dialog's host activity.
 */
package com.b.w.mob.ui.home

import app.ads2.showRpDialog
import app.text2.StringDecoder
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.core.BaseDialog
import Deee9695Dee.ActivityCallback

class BaseHomeFragmentRPDialogCallback (private val dialog: BaseDialog<*>) : ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        val rpDialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
        // requireActivity throws if the dialog is no longer attached when the callback runs.
        val fragmentManager = dialog.requireActivity().supportFragmentManager
        showRpDialog("", "", fragmentManager, "", "", rpDialog, fragmentManager)
    }
}
