/*
 * Shows the user's withdrawal records in a list. initViews sets a white status bar, wires the back
 * button, and attaches the adapter. It then collects the view model's records while the screen is
 * resumed and asks the view model for the first page. Records come back only through that
 * collected stream, never as a return value.
 */
package com.b.w.mobile.ui.core.wallet

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.databinding.ActivityWithdrawRecordBinding
import statusbar.StatusBarHelper
import app.text2.StringDecoder

class WithdrawRecordActivity : BaseActivity() {
    val viewModel: WithdrawRecordViewModel by viewModels()
    override fun getBaseViewModel() = viewModel

    override val viewBinding get() = binding
    val binding: ActivityWithdrawRecordBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWithdrawRecordBinding.inflate(layoutInflater)
    }
    private val adapter: WithdrawRecordAdapter by lazy { WithdrawRecordAdapter(this) }
    /**
     * Page number handed to loadPage, starting at 1.
     */
    private var page = 1

    override fun getPageTag(): String = StringDecoder.decode("", "")

    override fun initViews() {
        StatusBarHelper.setStatusBarColor(this, Color.WHITE, true)

        binding.backButton.setOnClickListener(::onBackClick)
        binding.recyclerView.adapter = adapter

        lifecycleScope.launchWhenCreated {
            // Collection starts each time the activity reaches RESUMED and is cancelled when it
            // drops below, so rows are only updated while the screen is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.records.collect { records ->
                    if (records != null) {
                        adapter.updateItems(records, true)
                    }
                }
            }
        }

        // Results of this request reach the list through the records collector set up above.
        viewModel.loadPage(page)
    }

    private fun onBackClick(view: View) {
        finish()
    }
}
