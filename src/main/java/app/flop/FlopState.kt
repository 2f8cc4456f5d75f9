package app.flop

import android.animation.Animator
import flop.AdLoader

/**
 * 翻动状态
 */
data class FlopState(
    var flopped: Boolean,
    var flopStatus: AdLoader,
    var flopAnim: Animator? = null,
)
