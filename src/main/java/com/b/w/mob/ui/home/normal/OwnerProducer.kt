/*
 * Adapts an untyped producer into a ViewModelStoreOwner supplier; a non-owner result throws
 * ClassCastException when invoked.
 */
package com.b.w.mob.ui.home.normal

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val producer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // 调用宿主传过来的 producer，并强转为正确的 Owner 返回
        return producer() as ViewModelStoreOwner
    }
}
