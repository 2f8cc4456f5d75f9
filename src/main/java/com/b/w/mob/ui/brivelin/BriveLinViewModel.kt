/*
 * Holds a list of 38 decoded title strings and exposes it as observable state for the UI. Because
 * titlesFlow's initializer reads titles, the lazy block runs during construction, so every decode
 * call happens when the ViewModel is created.
 */
package com.b.w.mob.ui.brivelin

import android.app.Application
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class BriveLinViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The lazy delegate builds the list on first read and returns that same list instance on every
     * later read.
     */
    val titles: List<String> by lazy {
        listOf(
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", "")
        )
    }
    /**
     * A StateFlow hands each new collector the current list at once, and assigning a new value
     * equal to the current list emits nothing.
     */
    val titlesFlow = MutableStateFlow<List<String>>(titles)

}
