package com.b.w.mobile.ui.core.dialog

import java.util.concurrent.ConcurrentHashMap

/** Named values made once, on first use: [safe] gives the thread-safe lazy kept under a name (its first maker wins). */
class Drawer private constructor() {
    private val values = ConcurrentHashMap<String, Lazy<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> safe(name: String, initializer: () -> T): Lazy<T> =
        values.getOrPut(name) { lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer) } as Lazy<T>

    companion object {
        val singleton = Drawer()
    }
}
