package app.location

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.text2.Separators

fun lifecycleScopeOf(string: String, string2: String, lifecycleOwner: LifecycleOwner?, lifecycleOwner2: LifecycleOwner): LifecycleCoroutineScope {
    // The first owner is only checked for null; the scope comes from the second one
    val expression = Separators.StringDecoder.decode(string, string2)
    if (lifecycleOwner == null) throw NullPointerException("$expression must not be null")
    return lifecycleOwner2.lifecycleScope
}
