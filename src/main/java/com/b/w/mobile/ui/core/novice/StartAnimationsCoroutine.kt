/*
 * Hides the pull view, shows the reward views, then starts three animators in staggered steps.
 */
package com.b.w.mobile.ui.core.novice

import android.animation.ObjectAnimator
import kotlinx.coroutines.delay
import viewext.setGone
import viewext.setVisible

suspend fun startAnimations(dialog: NoviceCRewardDialog, openPullAnim: ObjectAnimator, openAlphaAnim: ObjectAnimator, bottomAlphaAnim: ObjectAnimator) {
    // The steps fall about 100, 150 and 200 ms after the call.
    delay(100)
    val views = dialog.getBindingOf()
    views.pullView.setGone()
    views.speedScaleView.setVisible()
    views.rewardView.setVisible()
    views.bottomView.setVisible()
    views.bottomAlphaView.setVisible()
    delay(50)
    openPullAnim.start()
    openAlphaAnim.start()
    delay(50)
    bottomAlphaAnim.start()
}
