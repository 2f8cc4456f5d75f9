/*
 * Shows a list of notes in a RecyclerView. initViews attaches the adapter and spacing, starts
 * collecting the view model's item flow, and then asks the view model to load. Each non-null
 * emission replaces the adapter's contents. onResume sets the status bar colour every time the
 * page comes back to the foreground.
 */
package com.b.w.mob.ui.chargestation

import statusbar.StatusBarHelper
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.databinding.FragmentCarKnowledge2Binding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration

/**
 * 用车知识 Fragment
 */
class CarKnowledgeFragment2 : BaseFragment<FragmentCarKnowledge2Binding>() {

    private val viewModel: CarKnowledgeViewModel by viewModels()
    
    /**
     * Built lazily because requireContext() only works once the fragment is attached.
     */
    private val adapter: CarKnowledgeAdapter by lazy {
        CarKnowledgeAdapter(requireContext())
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCarKnowledge2Binding {
        return FragmentCarKnowledge2Binding.inflate(inflater, container, false)
    }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        
        // 添加间距
        val spacing = resources.getDimension(R.dimen.itemSpacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacing = spacing))
        
        // 观察数据变化
        lifecycleScope.launchWhenResumed {
            viewModel.items.collect { items ->
                items?.let {
                    adapter.updateItems(it, true)
                }
            }
        }
        
        // 加载数据
        viewModel.loadItems()
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setStatusBarColor(
            requireActivity(), 
            Color.parseColor(StringDecoder.decode("", ""))
        )
    }
}
