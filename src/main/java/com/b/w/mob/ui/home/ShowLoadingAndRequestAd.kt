package com.b.w.mob.ui.home

import adloader.AdManager
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.DialogHelper
import dialoglauncher.DialogLauncher
import kotlinx.coroutines.delay
import app.text2.StringDecoder

internal suspend fun showLoadingAndRequestAd(fragment: BaseHomeFragment<*>) {
    val dialog = DialogHelper.createDialog()
    dialog.setOnDismissListener(DialogDismissListener(dialog))
    val manager = fragment.childFragmentManager
    DialogLauncher.show(
        "",
        "",
        manager,
        "",
        "",
        dialog,
        manager
    )

    delay(200)

    if (
        DialogHelper.currentState() == StringDecoder.decode("", "")
        || DialogHelper.currentState() == StringDecoder.decode("", "")
        || DialogHelper.currentState() == StringDecoder.decode("", "")
    ) {
        AdManager.createLoader().requestAd(
            1020,
            listener = LoadingAdLoadListener(fragment),
            scope = fragment.lifecycleScope
        )
    }
}
