package com.b.w.mobile.ui.gchat.simple

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.dao.MessageDbAssetLoader
import app.message.GroupMessage
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.PreferenceStore

/**
 * Replays the scripted group chat of the message database: the messages already seen come at once ([messages]),
 * then each following one (`next`) after a pause ([newMessage]); the last one seen is kept per chat.
 * An opened red packet turns into the opened kind in the database and in its row ([messageUpdate]).
 */
class SimpleChatActivityViewModel(application: Application) : BaseViewModel(application) {

    val messages = MutableStateFlow<List<GroupMessage>?>(null)

    val newMessage = MutableStateFlow<GroupMessage?>(null)

    /** (row, new type) of a message that changed. */
    val messageUpdate = MutableStateFlow<Pair<Int, Int>?>(null)

    fun loadMessages(type: Int, title: String) {
        viewModelScope.launch {
            val dao = MessageDbAssetLoader.dao
            val progressKey = PROGRESS_KEY + type
            val history = withContext(Dispatchers.IO) {
                dao.getUpToId(PreferenceStore.sharedStore().getInt(progressKey, 0))
            }
            messages.value = history
            var next = if (history.isEmpty()) FIRST_ID else history.last().next
            while (next != null) {
                delay(REPLAY_INTERVAL_MILLIS)
                val id: Int = next
                val message = withContext(Dispatchers.IO) { dao.getById(id) }.firstOrNull() ?: break
                newMessage.value = message
                PreferenceStore.sharedStore().putInt(progressKey, id)
                next = message.next
            }
        }
    }

    fun unlockMessage(messageId: Int, position: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { MessageDbAssetLoader.dao.updateType(messageId) }
            messageUpdate.value = Pair(position, TYPE_OPENED_PACKET)
        }
    }

    companion object {
        private const val PROGRESS_KEY = "group_chat_last_message_"
        private const val FIRST_ID = 1
        private const val TYPE_OPENED_PACKET = 6
        const val REPLAY_INTERVAL_MILLIS = 1500L
    }
}
