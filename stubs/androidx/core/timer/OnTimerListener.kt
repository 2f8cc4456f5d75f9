// Stand-in for the countdown listener of the relocated timer library the app names as androidx.core.timer (see
// CountDownTimerImpl.kt).
package androidx.core.timer

/** What a [CountDownTimerImpl] reports: each tick with the time left, the end, and a release before the end. */
interface OnTimerListener {
    fun onTick(millisUntilFinished: Long)

    fun onFinish()

    fun onCancel()
}
