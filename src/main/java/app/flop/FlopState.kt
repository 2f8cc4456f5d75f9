package app.flop

import android.animation.Animator

/**
 * 翻动状态
 */
data class FlopState(
    var flopped: Boolean,
    var flopAnimStatus: AdLoader,
    var flopAnim: Animator? = null,
)
