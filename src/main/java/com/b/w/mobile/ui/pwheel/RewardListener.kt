package com.b.w.mobile.ui.pwheel

import reward.RewardCallback

import kotlin.jvm.internal.Ref

/**
 * Callback fired when a reward is granted.
 * Starts the bounce animation, re-enables spinning and marks the reward as given.
 */
class RewardListener(
    private val fragment: PrizeWheelFragment,
    private val rewardGiven: Ref.BooleanRef,
) : RewardCallback {

    override fun onReward() {
        fragment.bounceAnimator.start()
        fragment.spinEnabled = true
        rewardGiven.element = true
    }
}
