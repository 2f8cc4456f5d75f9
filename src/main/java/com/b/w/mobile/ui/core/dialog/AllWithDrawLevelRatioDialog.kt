/*
 * Shows the withdraw level table in a fixed-size dialog. onViewReady reads a JSON string from the
 * default PreferenceStore and parses it with PageJsonParser. The parsed pageItems go into a
 * RecyclerView through WithDrawLevelListAdapter, and the close icon dismisses the dialog.
 */
package com.b.w.mobile.ui.core.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogAllWithdrawLevelRatioBinding
import com.b.w.mobile.ui.core.wallet.WithDrawLevelListAdapter
import prefs.PreferenceStore
import app.text2.StringDecoder
import app.wallet.PageJsonParser

internal class AllWithDrawLevelRatioDialog : BaseDialog<DialogAllWithdrawLevelRatioBinding>() {

    /**
     * Lazy, so requireActivity() runs on first use in onViewReady, once the fragment has an
     * activity.
     */
    private val adapter by lazy { WithDrawLevelListAdapter(requireActivity()) }

    override fun getDialogWidth(): Int =
        resources.getDimension(R.dimen.dialog_width).toInt()

    override fun getDialogHeight(): Int =
        resources.getDimension(R.dimen.dialog_level_ratio_height).toInt()

    override fun onViewReady() {
        binding.ivClose.setOnClickListener { onCloseClick() }
        val json = PreferenceStore.getDefault().getString(StringDecoder.decode("", ""), "")
        val rateBean = PageJsonParser.parsePages(json)
        binding.rvLevel.adapter = adapter
        // The cache holds one view per item, so no row is rebound while scrolling. This is skipped
        // when parsing or pageItems yields null.
        rateBean?.pageItems?.size?.let {
            binding.rvLevel.setItemViewCacheSize(it)
        }
        // setItems is not called when parsing returns null.
        rateBean?.let { adapter.setItems(it.pageItems) }
    }
    private fun onCloseClick() {
        dismissAllowingStateLoss()
    }

    override fun getAnalyticsName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogAllWithdrawLevelRatioBinding {
        return DialogAllWithdrawLevelRatioBinding.inflate(inflater, container, false)
    }
}
