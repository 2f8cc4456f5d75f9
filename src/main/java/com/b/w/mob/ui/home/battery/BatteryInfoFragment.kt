/*
 * Shows live battery status on screen. A broadcast receiver passes each charge-change intent to
 * the view model, whose flows update the battery graphic and text fields. The receiver is
 * registered in initViews and removed in onDestroy. The charging animation and the level drawing
 * are kept in step through the two flows' current values.
 */
package com.b.w.mob.ui.home.battery

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import battery.ChargeListener
import battery.ChargeReceiver
import com.b.w.mob.ui.home.R
import com.b.w.mob.ui.home.databinding.FragmentBatteryInfoBinding
import com.b.w.mobile.ui.core.BaseFragment
import app.text2.StringDecoder
import statusbar.StatusBarHelper

class BatteryInfoFragment : BaseFragment<FragmentBatteryInfoBinding>(), ChargeListener {

    val viewModel by viewModels<BatteryInfoViewModel>()

    /**
     * Built once, on first use, so the instance registered in initViews is the same one
     * unregistered in onDestroy.
     */
    val batteryReceiver by lazy { ChargeReceiver(this) }

    override fun getPageName(): String = StringDecoder.decode("", "")

    /**
     * ChargeReceiver calls this for each broadcast it gets; reading the intent's extras is left to
     * the view model.
     */
    override fun onChargeChanged(intent: Intent) {
        viewModel.onBatteryChanged(intent)
    }

    override fun initViews() {
        StatusBarHelper.setStatusBarLightMode(requireActivity(), false)
        binding.titleBar.setupDefault()
        binding.titleBar.setTitleColor(Color.WHITE)
        binding.titleBar.setBackIcon(com.b.w.mobile.ui.core.R.drawable.ic_back)
        // Push the title bar below the status bar
        (binding.titleBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, StatusBarHelper.getStatusBarHeight(requireContext()), 0, 0)
        // Uses the filter the receiver builds itself; this registration lasts until onDestroy, not
        // until the view is destroyed.
        requireContext().registerReceiver(batteryReceiver, batteryReceiver.createIntentFilter())
        // Each collector is paused while the fragment is not resumed, so views are only touched
        // while the screen is in front.
        lifecycleScope.launchWhenResumed {
            viewModel.isCharging.collect {
                if (it) {
                    binding.batteryView.startCharging()
                    binding.chargeStatusText.setText(StringDecoder.decode("", ""))
                } else {
                    binding.batteryView.stopCharging()
                    // The level collector skips setLevel while charging, so the current level is
                    // redrawn here once charging stops.
                    binding.batteryView.setLevel(viewModel.batteryLevel.value)
                    binding.chargeStatusText.setText(StringDecoder.decode("", ""))
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.batteryLevel.collect {
                binding.levelText.setText("$it%")
                // While charging, the animation owns the graphic; only the percentage text
                // changes.
                if (!viewModel.isCharging.value) {
                    binding.batteryView.setLevel(it)
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.health.collect {
                binding.healthText.setText(getString(R.string.battery_health_format, it))
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.voltage.collect {
                binding.voltageText.setText(getString(R.string.battery_voltage_format, it.toString()))
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.temperature.collect {
                binding.temperatureText.setText(getString(R.string.battery_temperature_format, it.toString()))
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBatteryInfoBinding = FragmentBatteryInfoBinding.inflate(inflater)

    /**
     * Balances the registration in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(batteryReceiver)
    }


}
