package com.b.w.mobile.ui.core.dialog.luckydraw

import app.model.status.OnFinishedListener
import app.wallet.WalletManager
import com.b.w.mobile.ui.core.dialog.RewardJobs
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.PreferenceStore

/**
 * The lucky draw's 3x3 grid: a draw runs round the outer cells and stops on the cell of the amount won (a loss
 * on a cell of 0); the failed dialog shows the videos counted of the 5 needed. (LuckyDrawDialog, which picks the
 * amount by its rule, waits for its success dialogs: see the README.)
 */
@RunWith(RobolectricTestRunner::class)
class LuckyDrawTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    private fun draw(cents: Int): Int {
        val model = LuckyDrawViewModel(RuntimeEnvironment.getApplication())
        var finished = false
        model.startDraw(cents, object : OnFinishedListener {
            override fun onFinished() {
                finished = true
            }
        })
        RewardJobs.idleUntil { finished }
        assertTrue(finished)
        return model.selectedIndex.value
    }

    @Test
    fun drawStopsOnTheAmountWonOrOnAnEmptyCell() {
        // 30 cents (the novice item of 0.3) sits in the left middle cell
        assertEquals(3, draw(30))
        assertEquals(0, draw(2000))
        repeat(3) { assertTrue(draw(0) in listOf(2, 8)) }
    }

    @Test
    fun aDrawSpendsFiveOfTheVideosCounted() {
        PreferenceStore.getInstance().putInt(WalletManager.keyAdCount, 7)
        WalletManager.adCountFlow.value = 7
        // as the draw button does once its draw starts
        WalletManager.decrementAdCount()
        assertEquals(2, WalletManager.adCountFlow.value)
    }

    @Test
    fun failedDialogShowsTheVideosCounted() {
        val host = RewardJobs.host()
        PreferenceStore.getInstance().putInt(WalletManager.keyAdCount, 2)
        val dialog = LuckyDrawFailedDialog()
        dialog.show(host.supportFragmentManager, "failed")
        RewardJobs.idleUntil { dialog.isBindingInitialized() }
        assertEquals("2", dialog.binding.countText.text.toString())
        assertEquals("/5", dialog.binding.maxText.text.toString())
        assertEquals(40, dialog.binding.progressBar.progress)
    }
}
