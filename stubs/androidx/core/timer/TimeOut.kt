// Stand-in for the timeout helper of the same third-party timer library as Interval (see Interval.kt): runs
// block once after the given seconds, while the owner lives.
package androidx.core.timer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun setTimeOut(owner: LifecycleOwner, seconds: Long, block: () -> Unit) {
    owner.lifecycleScope.launch {
        delay(seconds * 1000)
        block()
    }
}
