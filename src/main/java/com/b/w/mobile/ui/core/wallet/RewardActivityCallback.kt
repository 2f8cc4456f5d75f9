/*
 * On callback, asks the shared AdLoader to load ad 1020 and hands results to a listener holding
 * the reward dialog and wallet fragment.
 */
package com.b.w.mobile.ui.core.wallet

import adloader.AdLoader
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import Deee9695Dee.ActivityCallback

class RewardActivityCallback(
    private val dialog: Reward5CompleteDialog,
    private val fragment: WalletFragment
) : ActivityCallback {
    override fun onActivity(activity: FragmentActivity) {
        // Scope follows the fragment's lifecycle, not the passed activity's.
        AdLoader.getInstance().loadAd(
            1020,
            listener = WalletFragmentRewardCompleteAdLoadListener(dialog, fragment),
            scope = fragment.lifecycleScope
        )
    }
}
