package com.b.w.mob.ui.home.normal

import app.ads2.RPDialogLauncher
import androidx.fragment.app.FragmentActivity
import Deee9695Dee.ActivityCallback
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.DialogFactory
import app.text2.StringDecoder

class RpDialogActivityCallback(
    private val outerDialog: BaseDialog<*>
) : ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        val cooldown = DialogFactory.currentType()
        if (cooldown != StringDecoder.decode("", "")) {
            val rpDialog = DialogFactory.createRPDialog(
                StringDecoder.decode("", "")
            )
            val fragmentManager = outerDialog.requireActivity().supportFragmentManager
            RPDialogLauncher.show(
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
