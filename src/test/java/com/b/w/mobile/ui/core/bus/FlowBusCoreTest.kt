/*
 * Checks the app-wide event bus in two steps. An observer registered before a post receives it,
 * and of two observers registered afterwards, only the one with the sticky flag set gets the last
 * posted TaskRecord replayed.
 */
package com.b.w.mobile.ui.core.bus

import CalmeTo.FlowBusHelper
import E0547eeEeee.TaskRecord
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlowBusCoreTest {
    /**
     * Its lifecycle is set to RESUMED when it is made and never moves, so every STARTED-bound
     * observer stays active.
     */
    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun postedEventReachesObserversAndStickyOneReachesALateObserver() {
        val bus = ApplicationScopeViewModelProvider[FlowBusCore::class.java]
        val name = TaskRecord::class.java.name
        val got = mutableListOf<TaskRecord>()
        bus.observeEvent(Owner(), name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { r: TaskRecord -> got += r }
        // Running the queued main-looper work before posting lets the registration finish first.
        idle()
        FlowBusHelper.post("", "", name, bus, name, TaskRecord("sign", 30), 0L)
        idle()
        assertEquals(listOf(TaskRecord("sign", 30)), got)

        val late = mutableListOf<TaskRecord>()
        val lateSticky = mutableListOf<TaskRecord>()
        bus.register(Owner(), name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { r: TaskRecord -> late += r }
        // This registration is the same as the one above except that the last flag is true, so the
        // earlier post is replayed here, while the one above with false gets nothing.
        bus.register(Owner(), name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, true) { r: TaskRecord -> lateSticky += r }
        idle()
        assertEquals(emptyList<TaskRecord>(), late)
        assertEquals(listOf(TaskRecord("sign", 30)), lateSticky)
    }
}
