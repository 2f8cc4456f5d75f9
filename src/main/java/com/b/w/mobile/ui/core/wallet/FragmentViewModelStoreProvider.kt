/*
 * Returns the ViewModelStore of a lazily resolved owner, which is resolved on the first invoke.
 */
package com.b.w.mobile.ui.core.wallet

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
