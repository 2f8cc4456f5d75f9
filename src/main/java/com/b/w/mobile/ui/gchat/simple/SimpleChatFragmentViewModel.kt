/*
 * Keeps a state flow of chat previews: one default entry built from resources at creation, plus
 * entries that addApp appends from a string and a drawable resource id.
 */
package com.b.w.mobile.ui.gchat.simple

import android.app.Application
import app.message.ChatPreview
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.gchat.R
import kotlinx.coroutines.flow.MutableStateFlow

class SimpleChatFragmentViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The flow holds a mutable list, so addApp changes this list in place rather than assigning a
     * new value.
     */
    val items = MutableStateFlow<MutableList<ChatPreview>>(
        mutableListOf(
            ChatPreview(
                R.drawable.ic_simple_chat_default,
                getApplication<Application>().resources.getString(R.string.simple_chat_default_name),
                StringDecoder.decode("", "")
            )
        )
    )


    fun addApp(appNameResId: Int, appIconResId: Int) {
        // The name is resolved once here, and the subtitle reuses it before the decoded suffix.
        val appName = getApplication<Application>().resources.getString(appNameResId)
        items.value.add(
            ChatPreview(
                appIconResId,
                appName,
                appName + StringDecoder.decode("", "")
            )
        )
    }
}
