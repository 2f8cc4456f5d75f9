/*
 * Shows a cached ad inside the given home fragment, attaching it to the fragment's root view.
 */
package com.b.w.mob.ui.home

import adcache.CachedAd
import android.view.ViewGroup

internal suspend fun showAdInFragment(adFlyweight: CachedAd, fragment: BaseHomeFragment<*>) {
    adFlyweight.show2(
        fragment.requireActivity(),
        fragment.binding.root as ViewGroup,
        null
    )
}
