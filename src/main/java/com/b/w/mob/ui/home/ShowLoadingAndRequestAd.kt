/*
 * Opens a reward dialog through the fragment's child fragment manager and waits 200 ms. It then
 * requests ad 1020 only if the current variant equals one of three decoded values, passing the
 * result to a dialog-specific listener.
 */
package com.b.w.mob.ui.home

import adloader.AdManager
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.currentVariant
import com.b.w.mobile.ui.core.noviceRewardDialog
import com.b.w.mob.ui.home.normal.RpDialogActivityCallback
import app.ads2.showDialog
import kotlinx.coroutines.delay
import app.text2.StringDecoder

internal suspend fun showLoadingAndRequestAd(fragment: BaseHomeFragment<*>) {
    val dialog = noviceRewardDialog()
    // The dismiss callback is built around this same dialog instance.
    dialog.setOnDismissListener(RpDialogActivityCallback(dialog))
    val manager = fragment.childFragmentManager
    showDialog(
        "",
        "",
        manager,
        "",
        "",
        dialog,
        manager
    )

    delay(200)

    // currentVariant() is evaluated again for each comparison until one matches.
    if (
        currentVariant() == StringDecoder.decode("", "")
        || currentVariant() == StringDecoder.decode("", "")
        || currentVariant() == StringDecoder.decode("", "")
    ) {
        // The request is tied to the fragment's lifecycle scope.
        AdManager.createLoader().requestAd(
            1020,
            listener = BaseHomeFragmentDialogAdListener(fragment),
            scope = fragment.lifecycleScope
        )
    }
}
