/*
 * Activity callback that builds a progress reward dialog and shows it, unless the current variant
 * matches a marker. The dialog is shown through the support fragment manager of the held dialog's
 * activity, not the activity passed in.
 */
package com.b.w.mob.ui.home.normal

import Deee9695Dee.ActivityCallback
import app.ads2.showRpDialog
import androidx.fragment.app.FragmentActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.core.currentVariant
import app.text2.StringDecoder

class DialogShowCallback(private val dialog: BaseDialog<*>) : ActivityCallback {

    override fun onActivity(activity: FragmentActivity) {

        // 当前弹窗不是该标记时才弹出
        if (currentVariant() != StringDecoder.decode("", "")) {
            val rpDialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
            val fm = dialog.requireActivity().supportFragmentManager
            showRpDialog("", "", fm, "", "", rpDialog, fm)
        }
    }
}
