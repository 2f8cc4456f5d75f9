/*
 * Builds a fixed list of sixteen strings from StringDecoder calls and exposes it both as a plain
 * property and as the starting value of a state flow that observers can collect.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import app.text2.StringDecoder

class WalletV2ViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The default lazy delegate is synchronized, so the decode calls run once even if several
     * threads read first, and the result is cached.
     */
    private val itemsLazy: Lazy<List<String>> = lazy {
        listOf(
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", ""),
            StringDecoder.decodeString("", "")
        )
    }
    /**
     * Every read returns the same cached list instance.
     */
    val items: List<String> get() = itemsLazy.value

    /**
     * Reading items here forces the lazy list to be built during construction.
     */
    val itemsState: MutableStateFlow<List<String>> = MutableStateFlow(this.items)
}
