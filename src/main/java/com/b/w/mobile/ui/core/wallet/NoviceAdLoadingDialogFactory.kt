/*
 * Supplies a new NoviceAdLoadingDialog on every invocation, for code expecting a no-argument
 * factory function.
 */
package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.loading.NoviceAdLoadingDialog

object NoviceAdLoadingDialogFactory : Function0<NoviceAdLoadingDialog> {
    override fun invoke(): NoviceAdLoadingDialog {
        return NoviceAdLoadingDialog()
    }
}
