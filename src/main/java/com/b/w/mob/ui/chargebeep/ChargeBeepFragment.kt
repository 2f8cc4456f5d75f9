/*
 * Shows a list of charge-beep items and silences their playback when the device starts charging.
 * Charge broadcasts reach onChargeChanged and go to the view model. The view model publishes the
 * charging state and the item list as flows, which are collected here and passed to the adapter.
 * The receiver and the player are both set up in initViews and torn down in onDestroy.
 */
package com.b.w.mob.ui.chargebeep

import battery.ChargeListener
import battery.ChargeReceiver
import util.StatusBarHelper
import app.text2.StringDecoder
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.chargebeep.databinding.FragmentChargeBeepBinding
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.R as DesignR
import kotlinx.coroutines.launch

class ChargeBeepFragment: BaseFragment<FragmentChargeBeepBinding>(),ChargeListener {

    /**
     * Lazy so the receiver is first built when initViews registers it, with this fragment as its
     * listener.
     */
    private val chargeReceiver by lazy { ChargeReceiver(this) }

    private val viewModel by viewModels<ChargeBeepViewModel>()

    private val adapter by lazy {
        ChargeBeepAdapter(requireContext())
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentChargeBeepBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        // Setting the top margin to the status bar height keeps the toolbar below the status bar.
        val initViewParams = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
        initViewParams.setMargins(0, StatusBarHelper.getStatusBarHeight(requireContext()), 0, 0)

        // Registered on the activity here and unregistered in onDestroy, so the two calls must
        // stay paired.
        requireActivity().registerReceiver(chargeReceiver, chargeReceiver.createIntentFilter())

        binding.toolbar.apply {
            setTitle(R.string.title)
            setup()
            setBackgroundColor(Color.WHITE)
            setTintColor(Color.parseColor(StringDecoder.decode("", "")))
        }
        // Items are collected only while the fragment is resumed, and a null list is skipped,
        // leaving the adapter's current items in place.
        lifecycleScope.launchWhenResumed {
            viewModel.items.collect { items ->
                items?.let { adapter.setItems(it) }
            }
        }

        // This flow is collected for the scope's whole life, so any switch to charging stops
        // playback.
        lifecycleScope.launch {
            viewModel.isCharging.collect { isCharging ->
                if (isCharging) {
                    adapter.stopPlayback()
                }
            }
        }

       binding.recyclerView.adapter=adapter
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacing = resources.getDimension(DesignR.dimen.spacing).toInt()
            )
        )
        // Loading starts only after both collectors have been launched.
        viewModel.loadItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is lazy, so if it was never used, this call creates it just to release its
        // player.
        adapter.releasePlayer()
        requireActivity().unregisterReceiver(chargeReceiver)
    }

    override fun onChargeChanged(intent: Intent) {
        viewModel.updateChargingState(intent)
    }
}
