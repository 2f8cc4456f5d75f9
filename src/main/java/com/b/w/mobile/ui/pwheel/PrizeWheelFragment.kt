/*
 * Shows a prize wheel, a four-column grid of treasure boxes and an on/off switch, all driven by a
 * view model. Flows for spin count, switch state and boxes are collected into the views, and taps
 * go back to the view model. A spin tap stops the idle bounce of the spin button and plays a short
 * pulse, then spins the wheel. When the wheel's animation ends, a reward dialog appears. The
 * spinEnabled flag and the button's clickable state block a new spin until that dialog is rewarded
 * or dismissed.
 */
package com.b.w.mobile.ui.pwheel

import ads.AdLoader
import Deee9695Dee.ActivityCallback
import analytics.EventLogger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import audio.MusicPlayer
import audio.SoundEffects
import boxes.ItemTypeProvider
import boxes.OnBoxClickListener
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.pwheel.databinding.FragmentPrizeWheelBinding
import app.ads2.showRpDialog
import kotlinx.coroutines.delay
import listener.OnRewardListener
import secure.StringCipher
import com.b.w.mobile.ui.pwheel.ToastHelper
import uikit.ViewEffects
import util.ScreenUtils

class PrizeWheelFragment : BaseFragment<FragmentPrizeWheelBinding>(), ItemTypeProvider, OnBoxClickListener {

    val viewModel by viewModels<PrizeWheelFragmentViewModel>()
    val boxesAdapter by lazy { PrizeWheelTreasureBoxesAdapter(requireContext(), this) }

    /**
     * Start angle of the next spin. Each spin runs from rotation to rotation + 45, and rotation
     * then grows by 90: first -45 to 0, then 45 to 90, then 135 to 180.
     */
    var rotation: Float = -45f
    val tracker: MusicPlayer by lazy { MusicPlayer() }
    /**
     * False from a spin tap until the reward or the dismiss path restores it. The bounce loop
     * reads it before restarting.
     */
    var spinEnabled = true

    /**
     * Scales the spin button 1.0 to 1.2 and back over 1300 ms. It then waits 1000 ms and restarts
     * itself, so one idle cycle takes about 2.3 s.
     */
    val bounceAnimator by lazy {
        ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
            duration = 1300L
            interpolator = BounceInterpolator()
            addUpdateListener {
                binding.spinButton.scaleX = this.animatedValue as Float
                binding.spinButton.scaleY = this.animatedValue as Float
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Keep bouncing the spin button until a spin starts
                    binding.spinButton.postDelayed({
                        // isAdded keeps the delayed restart from touching binding after the
                        // fragment is removed.
                        if (isAdded && spinEnabled) {
                            start()
                        }
                    }, 1000L)
                }
            })
        }
    }

    /**
     * Turns a grid index into the background icon for that box's status. The item decoration
     * receives this fragment and can read it through here.
     */
    override fun getValueAt(index: Int): Int {
        return boxesAdapter.getBackgroundIcon(boxesAdapter.items[index].status)
    }

    /**
     * The box at position is unlocked only from onReward, so closing the dialog without a reward
     * leaves the box as it was.
     */
    override fun consume(position: Int) {
        EventLogger.logEvent("")
        val dialog = commonProgressRewardDialog(StringCipher.decrypt("", ""))
        dialog.bindRewardListener(object : OnRewardListener {
            override fun onReward() {
                viewModel.unlockTreasureBox(position)
            }
        })
        showRpDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
    }

    override fun getPageName(): String = StringCipher.decrypt("", "")

    override fun initViews() {
        // The top margin adds the status bar height to the dimension, so the header sits below the
        // status bar.
        val layoutParams = binding.header.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(
            resources.getDimension(R.dimen.prize_wheel_side_margin).toInt(),
            (ScreenUtils.getStatusBarHeight(requireContext()) + resources.getDimension(R.dimen.prize_wheel_top_margin)).toInt(),
            resources.getDimension(R.dimen.prize_wheel_side_margin).toInt(), 0
        )

        // The column count 4 must match the one given to the decoration, or its per-column spacing
        // will not line up.
        binding.boxesList.layoutManager = GridLayoutManager(requireContext(), 4, GridLayoutManager.VERTICAL, false)
        binding.boxesList.adapter = boxesAdapter
        binding.boxesList.addItemDecoration(TreasureBoxesItemDecoration(requireContext(), 4, this))

        // repeatOnLifecycle cancels the collection below STARTED and restarts it each time the
        // fragment is started again.
        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.spinCount.collect {
                    binding.wheelView.setSpinCount(it)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.wheelEnabled.collect {
                    binding.toggleSwitch.isChecked = it
                }
            }
        }

        // toList hands the adapter a new list rather than the collection the flow emitted.
        lifecycleScope.launchWhenResumed {
            viewModel.treasureBoxes.collect {
                boxesAdapter.updateItems(it.toList(), true)
            }
        }

        bounceAnimator.start()

        // The collectors are set up before loadData, so its first values reach the views.
        viewModel.loadData()

        binding.spinButton.setOnClickListener {
            EventLogger.logEvent("")
            // With no spins left, a toast is shown and the idle bounce keeps running.
            if (viewModel.spinCount.value.toInt() == 0) {
                ToastHelper.show("", "", this)
                return@setOnClickListener
            } else {
                bounceAnimator.cancel()
                spinEnabled = false

                ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f).apply {
                    duration = 400L
                    interpolator = LinearInterpolator()

                    // Clicks are turned off at once, so a second tap during the 400 ms pulse
                    // cannot start another spin.
                    binding.spinButton.isClickable = false

                    addUpdateListener {
                        binding.spinButton.scaleX = this.animatedValue as Float
                        binding.spinButton.scaleY = this.animatedValue as Float
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The end of this spin is handled by the listener added to wheelView
                            // below.
                            binding.wheelView.startSpin(rotation, rotation + 45f)
                            rotation += 90
                        }
                    })
                    start()
                }
            }
        }

        binding.wheelView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Gives haptic feedback, advances the view model, plays the win sound and then opens
            // the reward dialog.
            override fun onAnimationEnd(animation: Animator) {
                ViewEffects.performFeedback(binding.wheelView)
                viewModel.advance()
                SoundEffects.play(R.raw.prize_wheel_win)

                val dialog = commonProgressRewardDialog(StringCipher.decrypt("", ""))

                // Shared by the reward and dismiss listeners. It tells the dismiss path whether
                // onReward already restored the button.
                var shouldRewardBasedOnDismissListener = false

                dialog.bindRewardListener(object : OnRewardListener {
                    override fun onReward() {
                        shouldRewardBasedOnDismissListener = true
                        viewModel.advance()
                        // the wheel stays at its prize, and the spin button is back for the next spin
                        if (isAdded) {
                            spinEnabled = true
                            binding.spinButton.isClickable = true
                            bounceAnimator.start()
                        }
                    }
                })

                dialog.setOnDismissListener(object : ActivityCallback { override fun onActivity(activity: FragmentActivity) {
                    // Without a reward, this waits 2 s while resumed, then resets the wheel and
                    // re-enables spinning. A rewarded spin leaves the wheel at its prize.
                    if (shouldRewardBasedOnDismissListener.not()) {
                        lifecycleScope.launchWhenResumed {
                            delay(2000)
                            if (isAdded) {
                                binding.wheelView.reset()
                                spinEnabled = true
                                binding.spinButton.isClickable = true
                                bounceAnimator.start()
                            }
                        }
                    }
                } })

                showRpDialog("", "", childFragmentManager, "", "", dialog, childFragmentManager)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        // The switch writes to the view model, and the wheelEnabled collector writes the value
        // back to the switch.
        binding.toggleSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setWheelEnabled(isChecked)
        }

        lifecycleScope.launchWhenResumed {
            AdLoader.getInstance().loadAd(
                1040, resources.getDimension(R.dimen.banner_ad_height).toInt(), 0,
                null, lifecycleScope
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPrizeWheelBinding {
        return FragmentPrizeWheelBinding.inflate(inflater, container, false)
    }

    /**
     * tracker is lazy, so onPause or onDestroy creates it first if nothing has used it yet.
     */
    override fun onDestroy() {
        super.onDestroy()
        tracker.release()
    }

    override fun onPause() {
        super.onPause()
        tracker.pause()
    }

    /**
     * Runs on every return to the page and sets the status bar style that this screen needs.
     */
    override fun onResume() {
        super.onResume()
        ScreenUtils.setLightStatusBar(requireActivity(), false)
    }
}
