package com.b.w.mobile.ui.core.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Application-wide event bus: one flow per event name (the event's class name). A sticky observer
 * also gets the last event posted before it came.
 */
class FlowBusCore : ViewModel() {
    private val flows = ConcurrentHashMap<Pair<String, Boolean>, MutableSharedFlow<Any>>()

    private fun flow(eventName: String, sticky: Boolean) =
        flows.getOrPut(eventName to sticky) { MutableSharedFlow(replay = if (sticky) 1 else 0) }

    /** Calls [action] with each event named [eventName] while [lifecycleOwner] is at least [lifeState]. */
    fun <T> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        lifeState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        sticky: Boolean,
        action: (T) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // DESTROYED asks for the events as long as the owner lives: from CREATED on
            lifecycleOwner.repeatOnLifecycle(maxOf(lifeState, Lifecycle.State.CREATED)) {
                @Suppress("UNCHECKED_CAST")
                withContext(dispatcher) { flow(eventName, sticky).collect { action(it as T) } }
            }
        }
    }

    fun <T> observe(
        owner: LifecycleOwner, eventName: String, state: Lifecycle.State, dispatcher: CoroutineDispatcher,
        allowSticky: Boolean, action: (T) -> Unit
    ) = observeEvent(owner, eventName, state, dispatcher, allowSticky, action)

    fun <T> register(
        owner: LifecycleOwner, eventName: String, state: Lifecycle.State, dispatcher: CoroutineDispatcher,
        sticky: Boolean, action: (T) -> Unit
    ) = observeEvent(owner, eventName, state, dispatcher, sticky, action)

    /** Calls [action] with each event named [eventName] for as long as the calling coroutine runs. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> observe(eventName: String, sticky: Boolean, action: (T) -> Unit) {
        flow(eventName, sticky).collect { action(it as T) }
    }

    /** Posts [event] under [eventName] after [timeMillis]. */
    fun postEvent(eventName: String, event: Any, timeMillis: Long) {
        viewModelScope.launch {
            delay(timeMillis)
            flow(eventName, false).emit(event)
            flow(eventName, true).emit(event)
        }
    }

    fun post(eventName: String, event: Any, timeMillis: Long) = postEvent(eventName, event, timeMillis)
}
