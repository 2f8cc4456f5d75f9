/*
 * Shows music timer lessons in a RecyclerView under a styled toolbar. initViews offsets the
 * toolbar by the status bar height, collects the view model's lesson flow into the adapter,
 * attaches the adapter with spacing, then triggers loading.
 */
package com.b.w.mob.ui.musictimer

import statusbar.StatusBarHelper
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mob.ui.musictimer.databinding.FragmentMusicTimerBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import kotlinx.coroutines.launch

class MusicTimerFragment : BaseFragment<FragmentMusicTimerBinding>() {
    override fun getPageName(): String = StringDecoder.decode("", "")
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMusicTimerBinding.inflate(inflater, container, false)

    override fun initViews() {

        // Push the toolbar below the status bar
        (binding.toolbar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            StatusBarHelper.getStatusBarHeight(requireContext()),
            0,
            0
        )
        binding.toolbar.setTitleRes(R.string.music_timer_title)
        binding.toolbar.applyDefaultStyle()
        binding.toolbar.setBackgroundColor(Color.WHITE)
        binding.toolbar.setTitleColor(Color.parseColor(StringDecoder.decode("", "")))
        // Runs for the fragment's lifecycle scope. Null emissions, such as the flow's initial
        // value, are skipped, so the adapter only gets a loaded list.
        lifecycleScope.launch {
            viewModel.musicTimers.collect {
                it?.let { adapter.updateItems(it, true) }
            }
        }


        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                2, resources.getDimension(com.b.w.mobile.ui.core.R.dimen.item_spacing).toInt()
            )
        )
        // musicTimers is a StateFlow that keeps its latest value, so the list set here reaches the
        // collector above whenever it starts.
        viewModel.loadTimers()
    }

    private val viewModel: MusicTimerViewModel by viewModels()
    /**
     * Lazy so requireContext only runs on first use in initViews, once the fragment is attached.
     */
    private val adapter: MusicTimerAdapter by lazy {
        MusicTimerAdapter(requireContext())
    }
}
