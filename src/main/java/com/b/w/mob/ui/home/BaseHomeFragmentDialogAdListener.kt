/*
 * Handles ad load results for the home fragment: a failure does nothing, while a loaded ad starts
 * another load of 1020 and is then shown.
 */
package com.b.w.mob.ui.home

import ad.cache.AdFlyweight
import ad.loader.AdLoadListener
import ad.loader.AdLoader
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope

class BaseHomeFragmentDialogAdListener (private val fragment: BaseHomeFragment<*>) : AdLoadListener {
    override fun onAdFailed() {

    }

    override fun onAdLoaded(adFlyweight: AdFlyweight) {
        AdLoader.getInstance().loadAd(1020)
        // The show waits until the fragment is resumed, so requireActivity and binding are used
        // only while the fragment is attached.
        fragment.lifecycleScope.launchWhenResumed {
            adFlyweight.show2(fragment.requireActivity(), fragment.binding.root as ViewGroup, null)
        }
    }
}
