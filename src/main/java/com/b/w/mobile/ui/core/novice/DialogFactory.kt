/*
 * Each invocation returns whatever adLoadingDialog builds, typed as a BaseDialog.
 */
package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.adLoadingDialog

object DialogFactory : () -> BaseDialog<*> {
    override fun invoke(): BaseDialog<*> = adLoadingDialog()
}
