/*
 * Each invocation constructs and returns a new NoviceAdLoadingDialog instance.
 */
package com.b.w.mobile.ui.core.novice

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

object LoadingDialogProvider : () -> NoviceAdLoadingDialog {

    override fun invoke() = NoviceAdLoadingDialog()
}
