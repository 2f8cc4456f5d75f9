package com.b.w.mob.ui.home.normal

import ads.DialogLauncher
import com.b.w.mobile.ui.core.DialogFactory
import com.binioter.guideview.GuideBuilder
import app.text2.StringDecoder
import tracking.EventTracker

/**
 * 引导蒙层关闭后的处理器：上报事件并弹出弹窗
 */
class GuideDismissListener(private val fragment: ChargeHomeFragment) : GuideBuilder.OnVisibilityChangedListener {
    override fun onDismiss() {
        EventTracker.track(
            StringDecoder.decode("", "")
        )
        val dialog = DialogFactory.createDialog()
        dialog.setOnDismissListener(RpDialogActivityCallback(dialog))
        val fragmentManager = fragment.childFragmentManager
        DialogLauncher.show(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            fragmentManager,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            dialog,
            fragmentManager
        )
    }

    override fun onShown() {}
}
