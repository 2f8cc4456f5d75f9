/*
 * A dialog with two buttons: one closes it, and the other opens this app's system settings page
 * and then closes it. onViewReady wires each button to a companion helper that receives the dialog
 * and the clicked view, and neither helper uses the view.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.permission.AppUtils
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.DialogGoSettingsBinding

class GoSettingsDialog : BaseDialog<DialogGoSettingsBinding>() {

    companion object {
        internal fun dismissDialog(dialog: GoSettingsDialog, @Suppress("UNUSED_PARAMETER") it: View) {
            dialog.dismiss()
        }

        internal fun openAppSettings(
            dialog: GoSettingsDialog,
            @Suppress("UNUSED_PARAMETER") it: View
        ) {
            // requireContext throws once the fragment is detached, so the settings page opens
            // before dismiss is called.
            AppUtils.openOwnAppSettings(dialog.requireContext())
            dialog.dismiss()
        }
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        binding.apply {
            dismissButton.setOnClickListener { dismissDialog(this@GoSettingsDialog, it) }
            openSettingsButton.setOnClickListener {
                openAppSettings(this@GoSettingsDialog, it)
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogGoSettingsBinding {
        return DialogGoSettingsBinding.inflate(inflater, container, false)
    }
}
