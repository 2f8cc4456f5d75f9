/*
 * Listener for an ad request: once an ad loads, it reports event 1020 and shows the ad over the
 * fragment's root view; load failures do nothing.
 */
package com.b.w.mob.ui.home

import adcache.CachedAd
import adloader.AdLoadListener
import adloader.AdManager
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

internal class AdLoadListenerC(private val fragment: BaseHomeFragment<*>) : AdLoadListener {
    override fun onAdLoaded(adFlyweight: CachedAd) {
        AdManager.createLoader().reportEvent(1020)
        // Waits until the fragment is resumed before showing the ad.
        fragment.lifecycleScope.launchWhenResumed {
            adFlyweight.show2(
                fragment.requireActivity(),
                fragment.binding.root as ViewGroup,
                null
            )
        }
    }

    override fun onAdFailed() {}
}
