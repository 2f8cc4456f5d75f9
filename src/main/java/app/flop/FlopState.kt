package app.flop

import android.animation.Animator
import flop.FlopStatus

/**
 * 翻动状态
 */
data class FlopState(
    var flopped: Boolean,
    var flopStatus: FlopStatus,
    var flopAnim: Animator? = null,
)
