package app.permission

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Whether the view's window has the focus: the current state, then each change. */
fun View.windowFocusFlow(): Flow<Boolean> = callbackFlow {
    val listener = ViewTreeObserver.OnWindowFocusChangeListener { trySend(it) }
    viewTreeObserver.addOnWindowFocusChangeListener(listener)
    trySend(hasWindowFocus())
    awaitClose { viewTreeObserver.removeOnWindowFocusChangeListener(listener) }
}

/** The window insets dispatched to the view, each time they are applied. */
fun View.windowInsetsFlow(): Flow<WindowInsetsCompat> = callbackFlow {
    ViewCompat.setOnApplyWindowInsetsListener(this@windowInsetsFlow) { _, insets ->
        trySend(insets)
        insets
    }
    ViewCompat.requestApplyInsets(this@windowInsetsFlow)
    awaitClose { ViewCompat.setOnApplyWindowInsetsListener(this@windowInsetsFlow, null) }
}
