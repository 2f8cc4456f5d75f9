/*
 * Holds the state of a paged crossword screen as state flows and keeps progress in
 * PreferenceStore. currentPage is read once at construction. After setCrosswordConfig loads two
 * counters, pageIndexFlow and pageCountFlow, stored under keys prefixed by TimeUtils.startOfDay,
 * loadCurrentPage builds the ten-cell block around currentPage, looks up its clue and picks word
 * suggestions on the IO dispatcher. nextPage advances the page and counts pageIndexFlow down.
 * resetProgress spends one pageCountFlow unit and refills pageIndexFlow to 10. The pageIndex,
 * pageCount and cell flows are written before their keys are persisted. cellsFlow marks cells
 * using crosswordConfigFlow, so setting the config first changes that marking.
 */
package com.b.w.mobile.ui.crossword

import android.app.Application

import androidx.lifecycle.viewModelScope

import app.clue.DatabaseInitializer as ClueDatabase
import ZenteTia.CellStatus
import ZenteTia.LevelItem
import ZenteTia.LevelTimes
import app.permission.TimeUtils
import app.response.json.TimeSourceHolder
import app.storage.PreferenceStore
import app.text2.StringDecoder

import com.b.w.mobile.ui.core.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CrosswordFragmentViewModel(application: Application) : BaseViewModel(application) {

    val crosswordConfigFlow: MutableStateFlow<LevelTimes?> = MutableStateFlow(null)
    val pageIndexFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val pageCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    val currentClueFlow: MutableStateFlow<Pair<String,String>?> = MutableStateFlow(null)
    val suggestionsFlow: MutableStateFlow<MutableList<String>?> = MutableStateFlow(null)
    val cellsFlow: MutableStateFlow<List<LevelItem>?> = MutableStateFlow(null)

    private val rowCount = 10
    private val columnCount = 10
    private val pageRowKey = StringDecoder.decode("", "")
    private val pageColumnKey = StringDecoder.decode("", "")

    private val pageKey = StringDecoder.decode("", "")
    private val pageIndexKey = StringDecoder.decode("", "")
    /**
     * Read once when the view model is created; later changes live only in this field until
     * nextPage writes them back.
     */
    private var currentPage = PreferenceStore.getInstance().getInt(pageKey, 1)
    private val hintDelay = 300
    private val maxClueNumber = 2500

    /**
     * Both counters use keys made of the startOfDay value for the current time reading plus a
     * suffix, so while that prefix is unchanged the stored counts carry over, and a new prefix
     * falls back to rowCount and columnCount, both 10.
     */
    fun setCrosswordConfig(crosswordConfig: LevelTimes) {
        crosswordConfigFlow.value = crosswordConfig
        // pageIndex默认为10
        pageIndexFlow.value = PreferenceStore.getInstance().getInt(
                TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()).toString() + pageRowKey,
                rowCount
        )
        // pageCount默认为10
        pageCountFlow.value = PreferenceStore.getInstance().getInt(
            TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()).toString() + pageColumnKey,
            columnCount
        )
    }

    val currentPageIndex: Int
        get() {
            return currentPage
        }

    fun loadCurrentPage() {
        viewModelScope.launch(Dispatchers.IO) {
            // Rounds currentPage up to the next multiple of ten, e.g. 23 gives 2+1=3, so 30 and
            // cells 21..30, while 20 gives 2+0, so 20 and cells 11..20.
            val pageEnd = (currentPage / 10 + (if((currentPage % 10) == 0) 0 else 1)) * 10
            cellsFlow.value = (pageEnd-9..pageEnd).toList().map {
                // Cells above currentPage are unanswered, the equal one is current and lower ones
                // answered; the flag is true when the number divides by quameRex, or by 5 while no
                // config is set.
                LevelItem(it, if(it>currentPage)CellStatus.UNANSWERED else if(it==currentPage) CellStatus.CURRENT
                else CellStatus.ANSWERED, it%(crosswordConfigFlow.value?.quameRex?:5)  == 0)
            }
            val pair = ClueDatabase.idiomDao.findById(currentPage)
            // With no row for this page the previous clue stays in currentClueFlow.
            if(pair.isNotEmpty()) {
                currentClueFlow.value = Pair(pair[0].first, pair[0].second)
            }
            val suggestions = mutableListOf<String>()
            ((1..maxClueNumber).shuffled().take(4)).forEach {
                val words = ClueDatabase.wordDao.findWordById(it)
                if(words.isNotEmpty())
                    suggestions += words[0]
            }
            suggestionsFlow.value = suggestions
        }
    }


    fun nextPage() {
        currentPage += 1
        // Counts down each step, e.g. 10 becomes 9, and the new value is saved under the same
        // day-prefixed key that setCrosswordConfig reads.
        pageIndexFlow.value = pageIndexFlow.value - 1
        PreferenceStore.getInstance().putInt(
            TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()).toString() + pageRowKey,
            pageIndexFlow.value
        )
        PreferenceStore.getInstance().putInt(pageKey, currentPage)
    }

    fun resetProgress() {
        // Uses up one pageCount unit and refills pageIndex to 10; currentPage is left as it is.
        pageCountFlow.value = pageCountFlow.value - 1
        // 重置pageIndex
        pageIndexFlow.value = 10
        PreferenceStore.getInstance().putInt(
            TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()).toString() + pageRowKey,
            pageIndexFlow.value
        )
        PreferenceStore.getInstance().putInt(
            TimeUtils.startOfDay(TimeSourceHolder.TimeSync.elapsedMillis()).toString() + pageColumnKey,
            pageCountFlow.value
        )
    }

}
