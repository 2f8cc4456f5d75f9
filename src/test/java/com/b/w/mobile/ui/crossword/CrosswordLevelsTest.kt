/*
 * Exercises CrosswordFragmentViewModel over Room databases built from the crossword.db asset, with
 * PreferenceStore backed by MMKV. setUp assigns both DAOs into DatabaseInitializer before creating
 * the view model and giving it the chance config. loadLevel clears suggestionsFlow, asks for the
 * current page, waits for fresh suggestions and then reads the clue pair. The tests check the
 * pair, the ten-cell level strip, the options adapter's click, and how nextPage and resetProgress
 * move pageIndexFlow and pageCountFlow.
 */
package com.b.w.mobile.ui.crossword

import ZenteTia.CellStatus
import ZenteTia.LevelTimes
import Deee9695Dee.ValueReceiver
import android.app.Application
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.clue.DatabaseInitializer
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.MmkvStore
import storage.PreferenceStore
import java.io.ByteArrayInputStream

/**
 * The crossword tab's levels, chances and refills through its view model. The app's loader (DatabaseInitializer)
 * names its database and asset with hidden strings (""), so the DAOs are opened here over the shipped assets.
 */
@RunWith(RobolectricTestRunner::class)
class CrosswordLevelsTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity
    private lateinit var viewModel: CrosswordFragmentViewModel

    @Before
    fun setUp() {
        // MMKV must be initialized before mmkvWithID is called; the store uses the id "crossword"
        // in multi-process mode.
        MMKV.initialize(app, app.filesDir.path)
        PreferenceStore.setStore(MmkvStore(MMKV.mmkvWithID("crossword", MMKV.MULTI_PROCESS_MODE)))
        // Each call reads the whole asset into a new in-memory stream, so each database builder
        // gets its own fresh stream; use closes the asset file.
        val asset = { ByteArrayInputStream(app.assets.open("crossword.db").use { it.readBytes() }) }
        // Both databases are copied from the same asset, under the names idiom_bank and word_bank.
        DatabaseInitializer.idiomDao = Room.databaseBuilder(app, IdiomDatabase::class.java, "idiom_bank")
            .createFromInputStream(asset).build().idiomDao()
        DatabaseInitializer.wordDao = Room.databaseBuilder(app, WordDatabase::class.java, "word_bank")
            .createFromInputStream(asset).build().wordDao()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The view model is scoped to this activity as its ViewModelStoreOwner.
        viewModel = ViewModelProvider(activity)[CrosswordFragmentViewModel::class.java]
        // as CrosswordFragment.initViews does
        viewModel.setCrosswordConfig(LevelTimes(freeTimes = 20, awardedTimes = 20, increaseTimes = 10, quameRex = 5))
    }

    private fun loadLevel(): Pair<String, String> = runBlocking {
        // Resetting to null makes the wait below take this load's value rather than the previous
        // level's.
        viewModel.suggestionsFlow.value = null
        viewModel.loadCurrentPage()
        // Suggestions are set last, so once they arrive the clue pair is already set. withTimeout
        // throws if nothing comes within 5 s.
        withTimeout(5_000) { viewModel.suggestionsFlow.filterNotNull().first() } // set last
        viewModel.currentClueFlow.value!!
    }

    @Test
    fun aLevelIsTwoIdiomsCrossingOnOneCharacter() {
        val (first, second) = loadLevel()
        assertEquals("一心一意" to "心花怒放", first to second)
        // The two idioms share exactly one character.
        assertEquals(setOf('心'), first.toSet() intersect second.toSet())
        assertEquals(4, viewModel.suggestionsFlow.value!!.size)
        val strip = viewModel.cellsFlow.value!!
        // The strip is levels 1 to 10: the first is CURRENT, the rest UNANSWERED, and levels 5 and
        // 10 carry rewards.
        assertEquals((1..10).toList(), strip.map { it.levelInt })
        assertEquals(listOf(CellStatus.CURRENT) + List(9) { CellStatus.UNANSWERED }, strip.map { it.levelStatus })
        assertEquals(listOf(5, 10), strip.filter { it.reward }.map { it.levelInt })

        // the options: the 4 words and the crossing character, as CrosswordFragment lists them; a tap picks one
        val options = CrosswordOptionsAdapter(activity)
        val picked = mutableListOf<String>()
        options.setItemClickListener(object : ValueReceiver<String> {
            override fun receive(t: String) {
                picked += t
            }
        })
        // Four suggestions plus "心" make five items, so position 4 is the appended character.
        options.updateItems(viewModel.suggestionsFlow.value!! + "心", true)
        val row = options.createViewHolder(FrameLayout(activity), 0)
        options.bindViewHolder(row, 4)
        assertEquals("心", row.binding.optionText.text.toString())
        row.binding.optionView.performClick()
        assertEquals(listOf("心"), picked)
    }

    @Test
    fun aSolvedLevelTakesAChanceAndOpensTheNext() {
        loadLevel()
        viewModel.nextPage()
        // One solve takes one chance: the index goes from 10 to 9.
        assertEquals(9, viewModel.pageIndexFlow.value)
        assertEquals("马到成功" to "功成名就", loadLevel())
        // The solved first cell turns ANSWERED and the second becomes CURRENT.
        assertEquals(listOf(CellStatus.ANSWERED, CellStatus.CURRENT), viewModel.cellsFlow.value!!.take(2).map { it.levelStatus })
    }

    @Test
    fun withNoChancesLeftTheVideoRefillsToTen() {
        // Ten solves use up all ten chances: the index reaches 0, with the page count at 10.
        repeat(10) { viewModel.nextPage() }
        assertEquals(0, viewModel.pageIndexFlow.value)
        assertEquals(10, viewModel.pageCountFlow.value)
        // Traced here: index 0 and count 10 before, then index 10, count 9 and currentPageIndex 11
        // after.
        viewModel.resetProgress() // what the reward video's close calls
        assertEquals(10, viewModel.pageIndexFlow.value)
        assertEquals(9, viewModel.pageCountFlow.value)
        assertEquals(11, viewModel.currentPageIndex)
    }
}
