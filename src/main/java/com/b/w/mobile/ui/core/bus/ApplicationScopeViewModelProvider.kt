/*
 * Acts as a ViewModelStoreOwner for the whole process, so ViewModels fetched here are created once
 * per class and shared by every caller. Its store is never cleared in this code.
 */
package com.b.w.mobile.ui.core.bus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Owner of the ViewModels that live as long as the application (such as [FlowBusCore]). */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
    /**
     * NewInstanceFactory needs a no-argument constructor on each model class.
     */
    private val provider = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())

    /**
     * Returns the same instance for a given class on every call.
     */
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = provider[modelClass]

    operator fun <T : ViewModel> get(modelClass: Class<T>): T = getApplicationScopeViewModel(modelClass)

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = getApplicationScopeViewModel(modelClass)
}
