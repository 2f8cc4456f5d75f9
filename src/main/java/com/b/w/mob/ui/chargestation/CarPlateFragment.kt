/*
 * Sets up a screen with a title bar and a spaced list, then fills the list from
 * CarPalteViewModel's plates flow. The collector is launched before loadPlates, and the flow keeps
 * its latest value, so the list appears once the fragment resumes.
 */
package com.b.w.mob.ui.chargestation

import app.statusbar.StatusBarHelper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.text2.StringDecoder
import com.b.w.mob.ui.chargestation.databinding.FragmentCarPlateBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration

class CarPlateFragment: BaseFragment<FragmentCarPlateBinding>() {

    private val viewModel: CarPalteViewModel by viewModels()
    /**
     * Lazy so that requireContext is called only after the fragment is attached.
     */
    private val adapter by lazy { CarPalteAdapter(requireContext()) }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCarPlateBinding = FragmentCarPlateBinding.inflate(inflater, container,false)
    override fun initViews() {
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, StatusBarHelper.getStatusBarHeight(requireContext()),0,0)

        binding.titleBar.setupLeft()
        binding.titleBar.setupRight()
        binding.titleBar.setupTitle()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(spacing = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.ArrArr4756r).toInt()))

        // Collection pauses whenever the fragment leaves the resumed state, and the initial null
        // is skipped.
        lifecycleScope.launchWhenResumed {
            viewModel.plates.collect {
                if(it != null) adapter.updateItems(it, true)
            }
        }

        // Reads the asset synchronously inside initViews.
        viewModel.loadPlates()
    }


}
