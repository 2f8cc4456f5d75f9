package app.permission

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** [TimeUtils.startCountdown] under the names the novice dialogs' helpers call it with. */
object CountdownTimer {
    fun startCountdown(
        seconds: Int,
        lifecycleScope: CoroutineScope,
        onTick: (Int) -> Unit,
        onFinish: (() -> Unit)? = null
    ): Job = TimeUtils.startCountdown(seconds, lifecycleScope, onTick, onFinish = onFinish)
}
