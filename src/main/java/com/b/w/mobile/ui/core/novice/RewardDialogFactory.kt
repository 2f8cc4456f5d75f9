/*
 * Singleton function object that returns the dialog built by adLoadingDialog() each time it is
 * invoked.
 */
package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.adLoadingDialog

/**
 * 新手创建弹窗
 */
object RewardDialogFactory : () -> BaseDialog<*> {
    override fun invoke(): BaseDialog<*> {
        return adLoadingDialog()
    }
}
