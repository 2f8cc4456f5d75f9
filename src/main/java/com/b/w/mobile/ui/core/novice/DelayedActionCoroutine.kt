/*
 * Waits 200 ms, then plays the reward panel animation in the dialog.
 */
package com.b.w.mobile.ui.core.novice

import kotlinx.coroutines.delay

suspend fun delayedAction(dialog: NoviceCRewardDialog) {
    delay(200)
    dialog.getBindingOf().rewardPanel.playAnimation()
}
