/*
 * Shows a three-column grid of nine cards, an auto-flop switch and a count, and runs the reward
 * flow when a card is picked. Picking a card with a count above zero starts a flop in the view
 * model and shows a reward dialog; only if a reward fired before the dialog closes is the
 * follow-up card updated. The switch and the count text are driven by view model flows, and switch
 * changes are sent back through setAutoFlop. The adapter's item list is shared state:
 * applyFlopResult changes it in place and replaces it with nine still cards once every card is
 * flopped. The fragment also shows a cached ad and a banner.
 */
package com.b.w.mobile.ui.flop

import Deee9695Dee.ActivityCallback
import activities.ActivityTracker
import ad.cache.AdArgsValidator
import ad.cache.AdEventListener
import adcache.AdFlyweight
import ads.error.ApiError
import adloader.AdLoadListener
import adloader.AdManager
import common.ToastUtils
import common.setGone
import common.setVisible
import app.ads2.showRpDialog
import app.flop.FlopListener
import app.flop.FlopState
import flop.FlopStatus
import logging.EventLogger
import reward.RewardListener
import strings.StringDecoder
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.SpacingItemDecoration
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import com.b.w.mobile.ui.flop.databinding.FragmentFlopBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import android.view.ViewGroup

class FlopFragment : BaseFragment<FragmentFlopBinding>(), FlopListener {
    private val viewModel by viewModels<FlopFragmentViewModel>()

    /**
     * Lazy, so the adapter and its context are only created on first use in initViews, after the
     * fragment is attached.
     */
    private val adapter by lazy { FlopAdapter(requireContext(), this) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFlopBinding.inflate(inflater, container, false)

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun onIndexSelected(index: Int) {
        // With a count of zero, an event is logged and no flop or dialog starts.
        if (viewModel.flopCount.value == 0) {
            EventLogger.log("", "", ToastUtils)
        } else {
            // Suspends until the fragment is resumed, so the dialog is never shown while it is in
            // the background.
            lifecycleScope.launchWhenResumed {
                viewModel.startFlop()
                val dialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
                // Set by the reward listener and read in the dismiss callback. Closing the dialog
                // without a reward leaves it false, so no card changes.
                var isReward = false
                dialog.bindRewardListener(object : RewardListener {
                    override fun onReward() {
                        isReward = true
                    }
                })
                dialog.setOnDismissListener(object : ActivityCallback {
                    override fun onActivity(activity: FragmentActivity) {
                        if (isReward) {
                            lifecycleScope.launchWhenResumed {
                                // The card updates 700 ms after the dialog closes, and only while
                                // the fragment is resumed.
                                delay(700L)
                                applyFlopResult(index)
                            }
                        }
                    }
                })
                val manager = childFragmentManager
                // childFragmentManager is passed in two argument positions.
                showRpDialog("", "", manager, "", "", dialog, manager)
            }
        }
    }

    override fun initViews() {
        // The cached ad is requested only when it already reports ready.
        if (AdManager.instance.isAdReady(1020, 0, 0)) {
            AdManager.instance.loadCachedAd(1020, listener = object : AdLoadListener {
                override fun onAdLoaded(ad: AdFlyweight) {
                    // The ad is shown only while a current activity is tracked, and then another
                    // ad is preloaded for the same id.
                    if (ActivityTracker.instance.currentActivity != null) {
                        ad.showAd(requireActivity(), binding.adContainer, null)
                        AdManager.instance.preloadAd(1020)
                    }
                }

                override fun onAdFailed() = Unit
            }, scope = lifecycleScope)
        }

        binding.recyclerView.adapter = adapter
        val spacing = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.grid_item_spacing).toInt()
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(3, spacing, spacing, false))
        // The board always starts as nine still, unflopped cards, the same list that
        // applyFlopResult uses to reset it.
        adapter.updateItems(
            listOf(
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS),
                FlopState(false, FlopStatus.STILLNESS)
            ),
            true
        )
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Change animations are turned off, and then the item animator is removed entirely.
        binding.recyclerView.setItemAnimator(null)

        // The adapter is started 100 ms after setup. This coroutine does not wait for the resumed
        // state.
        lifecycleScope.launch {
            delay(100)
            adapter.start()
        }

        // The switch follows the view model only while the fragment is resumed. Setting isChecked
        // here also fires the listener below.
        lifecycleScope.launchWhenResumed {
            viewModel.autoFlopEnabled.collect {
                binding.autoFlopSwitch.isChecked = it
            }
        }

        // The count keeps updating from the created state onward, so it stays current even when
        // the fragment is not resumed.
        lifecycleScope.launchWhenCreated {
            viewModel.flopCount.collect {
                binding.countText.text = it.toString()
            }
        }

        binding.autoFlopSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setAutoFlop(isChecked)
        }

        AdManager.instance.loadAd(
            1040,
            resources.getDimension(com.b.w.mobile.ui.core.R.dimen.banner_ad_width).toInt(),
            0,
            object : AdLoadListener {
                override fun onAdLoaded(ad: AdFlyweight) {
                    // The banner container is made visible before the ad is shown, and it is
                    // hidden again on an ad error or a bid result.
                    binding.bannerContainer.setVisible()
                    ad.showAd(requireActivity(), binding.bannerContainer, object : AdEventListener {
                        override fun onAdShow() {
                        }

                        override fun onAdClick() {
                        }

                        override fun onAdError(error: ApiError) {
                            binding.bannerContainer.setGone()
                        }

                        override fun onBidResult(
                            uuid: String,
                            slotId: Int,
                            platformId: Int,
                            adId: String,
                            price: Long,
                            adActivityTime: Long,
                            requestId: String
                        ) {
                            // The bid fields are passed to the validator, and then the banner is
                            // hidden.
                            AdArgsValidator.validate("", "", uuid, "", "", adId, "", "", requestId)
                            binding.bannerContainer.setGone()
                        }
                    })
                }

                override fun onAdFailed() = Unit
            },
            lifecycleScope
        )
    }

    // With auto flop on, flips the card after the given one; once every card is flipped, resets the board.
    private fun applyFlopResult(index: Int) {
        // With the switch off, nothing changes after a reward.
        if (binding.autoFlopSwitch.isChecked) {
            // The check uses each card's flopped flag, while the branch below sets flopStatus.
            if (!adapter.items.all { it.flopped }) {
                // The index wraps around the list. With nine cards, index 8 targets 0 and index 3
                // targets 4.
                val targetIndex = if (index == adapter.items.size - 1) {
                    0
                } else {
                    index + 1
                }
                adapter.items[targetIndex].flopStatus = FlopStatus.FLOP
                // The item is changed in place, so only that position is redrawn.
                adapter.notifyItemChanged(targetIndex)
            } else {
                adapter.updateItems(
                    listOf(
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS),
                        FlopState(false, FlopStatus.STILLNESS)
                    ),
                    true
                )
            }
        }
    }
}
