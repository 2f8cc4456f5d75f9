/*
 * Shows a battery-charge home screen whose state lives in a view model: a sticky intent read at
 * setup and later intents from a charge receiver both go through updateFromIntent, and three flows
 * (charging state, percent and status text) are collected to drive the views. While charging, the
 * charge view animates; otherwise it shows the percent as static progress. Remaining-time text is
 * rebuilt from BatteryManager properties whenever charging state or percent changes. The receiver
 * is registered on the activity in initViews and unregistered in onDestroy, so these two must stay
 * paired.
 */
package com.b.w.mob.ui.home.pure

import Deee9695Dee.NamedFunction
import util.StatusBarHelper
import app.menu2.MenuItemSource
import app.text2.StringDecoder
import battery.ChargeListener
import battery.ChargeReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.b.w.mob.ui.home.databinding.FragmentPureChargeHomeBinding
import com.b.w.mob.ui.home.R
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore

class PureChargeHomeFragment :
    BaseFragment<FragmentPureChargeHomeBinding>(), ChargeListener {


    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Called by ChargeReceiver, which is built with this fragment as its listener; each intent it
     * delivers is handed straight to the view model.
     */
    override fun onChargeChanged(intent: Intent) {
        viewModel.updateFromIntent(intent)
    }

    override fun initViews() {
        // The top bar is pushed down by the top bar height plus the status bar height, so it
        // clears a translucent status bar.
        val offY = StatusBarHelper.getStatusBarHeight(requireContext())
        ((binding.topBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(0,
            (resources.getDimension(com.b.w.mobile.ui.core.R.dimen.top_bar_height) + offY).toInt(),
            0,
            0))

        // Registering a null receiver returns the current sticky intent without subscribing, which
        // seeds the view model before any broadcast arrives; the !! throws if no sticky intent
        // exists.
        viewModel.updateFromIntent(
            requireContext()
                .registerReceiver(null, IntentFilter(StringDecoder.decode("", "")))!!)
        requireActivity().registerReceiver(chargeReceiver, chargeReceiver.createIntentFilter())
        // launchWhenResumed suspends each collector while the fragment is not resumed, so views
        // are only touched when visible.
        lifecycleScope.launchWhenResumed {
            viewModel.isCharging.collect { isCharging ->
                binding.chargingGroup.visibility =
                    if (isCharging) View.VISIBLE else View.GONE
                binding.tvRemainTime.visibility =
                    if (!isCharging) View.VISIBLE else View.GONE
                binding.tvRemainTime.text = getString(R.string.remaining_time_format, buildStatusText())

                if (isCharging) {
                    binding.chargeView.start()
                } else {
                    binding.chargeView.stopAnimation()
                    // Stopping the animation alone would leave a stale frame, so the progress is
                    // set to the current percent.
                    binding.chargeView.setProgress(viewModel.batteryPercent.value.toFloat())
                }
            }
        }

        lifecycleScope.launchWhenResumed {

            viewModel.batteryPercent.collect { batteryPercent ->
                showPower(batteryPercent)
                binding.tvRemainTime.text = getString(R.string.remaining_time_format, buildStatusText())

                // While charging, the running animation owns the charge view, so percent updates
                // only move its progress when not charging.
                if (!viewModel.isCharging.value) {
                    binding.chargeView.setProgress(batteryPercent.toFloat())
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.statusText.collect { text ->
                binding.tvStatus.text = text
            }
        }


        // The percent is on a 0–100 scale, matching this maximum.
        binding.chargeView.setMaxProgress(100f)
        binding.chargeView.setShimmerAllowed(true)
        binding.functionList.adapter = adapter
        binding.functionList.addItemDecoration(
            SpacingItemDecoration(
                spacing = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.item_spacing).toInt())
        )

        adapter.setItems(MenuItemSource.items())
        binding.actionButton.setOnClickListener {
            // The event is posted on the application-scoped bus keyed by the event class's name,
            // so any subscriber for that name receives it.
            val event = NamedFunction(StringDecoder.decode("", ""))
            ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
                .postEvent(
                    NamedFunction::class.java.name,
                    event,
                    0L
                )
        }
    }

    fun showPower(powerNumber: Int) {
        val text = SpannableString(getString(R.string.power_percent, powerNumber))
        val spanSize1 =
            RelativeSizeSpan(1.6f)

        // Enlarges only the number within the formatted text: for 85 the span covers the first
        // "85" found, at 1.6 times the surrounding size.
        text.setSpan(spanSize1,
            text.indexOf(powerNumber.toString()),
            text.indexOf(powerNumber.toString()) + powerNumber.toString().length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        binding.tvPower.text = text
    }


    // Whole part of charge counter / |current now|, capped by a random value in 60..80,
    // followed by the first decimal digit times six.
    fun buildStatusText(): String {
        // If the current reads zero, the float division gives Infinity, whose toInt is
        // Int.MAX_VALUE, so the random cap below decides the hours.
        val currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER).toFloat() / Math.abs(batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW))

        val randomRemain = (60..80).random()
        val remainHours = currentNow.toInt().coerceAtMost(randomRemain)
        val remainMin = try {
            // Takes the character after the first match of the decoded separator; e.g. a ratio of
            // 2.5 gives 2 hours and 5 × 6 = 30 minutes. Any parse or index failure falls back to
            // 0.
            currentNow.toString()[currentNow.toString().indexOf(StringDecoder.decode("", "")) + 1].toString()
                .toInt() * 6
        } catch (ex: Exception) {
            0
        }
        return "${remainHours}${StringDecoder.decode("", "")}${remainMin}${StringDecoder.decode("", "")}"

    }

    private val viewModel by viewModels<PureChargeHomeFragmentViewModel>()
    /**
     * Created on first use in initViews, once requireContext is valid.
     */
    private val adapter: PureChargeHomeFunctionAdapter by lazy {
        PureChargeHomeFunctionAdapter(requireContext())
    }

    private val chargeReceiver by lazy {
        ChargeReceiver(this)
    }
    private val batteryManager by lazy {
        requireContext().getSystemService(StringDecoder.decode("", "")) as BatteryManager
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentPureChargeHomeBinding {
        return FragmentPureChargeHomeBinding.inflate(inflater, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the activity-level registration made in initViews; it runs in onDestroy rather
        // than onDestroyView because registration is tied to the fragment, not its view.
        requireActivity().unregisterReceiver(chargeReceiver)
    }

    override fun onResume() {
        super.onResume()
        StatusBarHelper.setLightStatusBar(requireActivity(), true)
    }

}
