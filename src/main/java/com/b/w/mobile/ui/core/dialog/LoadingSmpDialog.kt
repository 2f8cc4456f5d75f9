/*
 * A loading dialog that neither the back button nor an outside tap can cancel. Its show and
 * dismiss calls check isAdded, so a repeated show or a dismiss of a dialog that is not showing is
 * ignored.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.databinding.LayoutLoadingSmpBinding

class LoadingSmpDialog : BaseDialog<LayoutLoadingSmpBinding>() {

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun onViewReady() {
        setCancelOnTouchOutside(false)
        isCancelable = false
    }

    fun dismissIfAdded() {
        if (isAdded) {
            // Allowing state loss avoids an exception when this runs after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    fun showDialog(fm: FragmentManager) {
        if (!isAdded) {
            this.show(fm, StringDecoder.decode("", ""))
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LayoutLoadingSmpBinding {
        return LayoutLoadingSmpBinding.inflate(inflater, container, false)
    }
}
