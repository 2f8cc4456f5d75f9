/*
 * Tracks a stored attempt number and uses it as the id to load one QuestionAnswer row from the
 * Room DAO. attempts is read from PreferenceStore on construction; incrementAttempts raises it,
 * saves it, publishes it on counterFlow and reloads itemFlow. updateConfig keeps a QuameRex and
 * mirrors the count.
 */
package com.b.w.mobile.ui.qa

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.qa.db.QaDatabaseInitializer
import app.qa.db.QuestionAnswer
import app.text2.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import quamerex.QuameRex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import prefs.PreferenceStore

class QAFragmentViewModel(application: Application) : BaseViewModel(application) {
    private val storeKey = StringDecoder.decode("", "")
    private val maxItems = 472

    val configFlow = MutableStateFlow<QuameRex?>(null)
    val counterFlow = MutableStateFlow(0)

    /**
     * Falls back to 1 when no value is stored, so the first load asks the DAO for id 1.
     */
    var attempts = PreferenceStore.getInstance().getInt(storeKey, 1)
        private set
    val itemFlow = MutableStateFlow<QuestionAnswer?>(null)

    fun updateConfig(qaConfig: QuameRex) {
        configFlow.value = qaConfig
        counterFlow.value = attempts
    }

    fun loadItems() {
        viewModelScope.launch(Dispatchers.IO) {
            val qaItems = QaDatabaseInitializer.dao
                .getById(attempts)

            // An empty result leaves itemFlow holding the previous item, or null if nothing has
            // loaded yet.
            if (qaItems.isNotEmpty()) {
                itemFlow.value = qaItems[0]
            }
        }
    }

    fun incrementAttempts() {
        attempts++

        //Store attempts
        PreferenceStore.getInstance().putInt(storeKey, this@QAFragmentViewModel.attempts)

        counterFlow.value = this@QAFragmentViewModel.attempts
        loadItems()
    }
}
