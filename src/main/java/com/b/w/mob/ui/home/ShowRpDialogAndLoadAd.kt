/*
 * Shows a progress reward dialog on the activity's fragment manager and waits two seconds. It then
 * requests ad 1020 with AdLoadListenerC, which shows the ad once the fragment is resumed.
 */
package com.b.w.mob.ui.home

import adloader.AdManager
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.commonProgressRewardDialog
import app.ads2.showRpDialog
import kotlinx.coroutines.delay
import app.text2.StringDecoder

internal suspend fun showRpDialogAndLoadAd(fragment: BaseHomeFragment<*>) {
    val dialog = commonProgressRewardDialog(StringDecoder.decode("", ""))
    // This uses the activity's manager, not the fragment's child manager.
    val manager = fragment.requireActivity().supportFragmentManager
    showRpDialog(
        "",
        "",
        manager,
        "",
        "",
        dialog,
        manager
    )

    delay(2000)

    AdManager.createLoader().requestAd(
        1020,
        listener = AdLoadListenerC(fragment),
        scope = fragment.lifecycleScope
    )
}
