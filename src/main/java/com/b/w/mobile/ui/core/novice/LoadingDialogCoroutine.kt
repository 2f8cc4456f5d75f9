/*
 * Resets the reward state, then shows a loading dialog unless the reward dialog is already
 * dismissed. After five seconds it shows the reward if it is still not ready.
 */
package com.b.w.mobile.ui.core.novice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.text2.StringDecoder

class LoadingDialogCoroutine(private val dialog: NoviceERewardDialog) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dialog.resetRewardState()

        if (dialog.isDismissed) return

        dialog.createLoadingDialog().also {
            it.show(dialog.requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
        }

        delay(5000)

        if (!dialog.isRewardReady) {
            dialog.showReward()
        }
    }
}
