/*
 * Supplies CreationExtras for ViewModel creation: a custom producer's non-null result wins, then
 * the owner's defaults, then CreationExtras.Empty.
 */
package com.b.w.mob.ui.home.normal

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // 如果有自定义 Extras，优先使用自定义的
        val customExtras = extrasProducer?.invoke()
        if (customExtras != null) {
            return customExtras
        }
        // 如果没有，尝试获取宿主 Owner 的默认 Extras
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
