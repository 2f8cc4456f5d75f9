/*
 * Shows a scrollable list of note items from CarKnowledgeViewModel. initViews sets up the toolbar
 * and RecyclerView, starts collecting the view model's items while the fragment is resumed, and
 * only then asks the view model to load, passing every non-null list to CarKnowledgeAdapter.
 */
package com.b.w.mob.ui.chargestation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.chargestation.databinding.FragmentCarKnowledgeBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import app.text2.StringDecoder
import util.StatusBarHelper

class CarKnowledgeFragment : BaseFragment<FragmentCarKnowledgeBinding>() {
    private val viewModel by viewModels<CarKnowledgeViewModel>()
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val adapter by lazy { CarKnowledgeAdapter(requireContext()) }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCarKnowledgeBinding {
        return FragmentCarKnowledgeBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // Push the toolbar below the status bar.
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, StatusBarHelper.getStatusBarHeight(requireContext()), 0, 0)
        binding.toolbar.setupNavigation()
        binding.toolbar.setupMenu()
        binding.toolbar.setupTitle()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = resources.getDimension(com.b.w.mob.ui.chargestation.R.dimen.item_spacing).toInt()
            )
        )
        lifecycleScope.launchWhenResumed {
            viewModel.items.collect {
                // Null lists are skipped, so the adapter keeps its current rows until a list
                // arrives.
                if (it != null) adapter.updateItems(it, true)
            }
        }
        viewModel.loadItems()
    }
}
