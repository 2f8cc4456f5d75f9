package com.b.w.mobile.ui.core.novice

import androidx.appcompat.app.AppCompatActivity
import app.ad.AccountRewardEvent
import app.ad.NoviceRewardClaimedEvent
import app.wallet.WalletRefreshEvent
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The "credited" screens that follow the novice reward show the novice amount from the reward config (the default
 * config: 666 cents at 100 per yuan, shown as 6.66) and post their events when confirmed.
 * (The red-packet screen, NoviceRedPackRewardActivity, can't open here: it shows NoviceAdLoadingDialog at once, whose
 * inflater comes from getSystemService with a hidden service name, which reads as "".)
 */
@RunWith(RobolectricTestRunner::class)
class NoviceCreditedScreensTest {

    private lateinit var backend: LocalBackend
    private lateinit var activity: AppCompatActivity
    private val seen = mutableMapOf<String, List<Any>>()
    private val posted get() = seen.filterValues { it.isNotEmpty() }.keys

    @Before
    fun setUp() {
        backend = NoviceJobs.setUp()
        activity = NoviceJobs.host()
    }

    @After
    fun tearDown() = NoviceJobs.tearDown(backend)

    private fun listen(vararg events: Class<*>) {
        for (event in events) seen[event.simpleName] = NoviceJobs.events(activity, event)
    }

    private fun idle(millis: Long = 0) = NoviceJobs.idle(millis)

    @Test
    fun accountDialogShowsTheAmountAndConfirms() {
        listen(NoviceRewardClaimedEvent::class.java, WalletRefreshEvent::class.java)
        val dialog = NoviceRewardAccountDialog()
        dialog.show(activity.supportFragmentManager, "credited")
        idle(100)
        assertTrue(dialog.isAdded)
        assertEquals("6.66", dialog.binding.amountView.text)

        dialog.binding.rewardButton.performClick()
        idle(100)
        assertFalse("confirming closes the screen", dialog.isAdded)
        assertTrue(posted.containsAll(listOf("NoviceRewardClaimedEvent", "WalletRefreshEvent")))
    }

    @Test
    fun accountDialogConfirmsItselfAfterItsCountdown() {
        val dialog = NoviceRewardAccountDialog()
        dialog.show(activity.supportFragmentManager, "credited")
        idle(1000)
        assertTrue(dialog.isAdded)
        idle(5000)
        assertFalse("the countdown presses the button", dialog.isAdded)
    }

    @Test
    fun variantECreditedDialogShowsTheAmount() {
        listen(AccountRewardEvent::class.java, WalletRefreshEvent::class.java)
        val dialog = NoviceERewardAccountDialog()
        dialog.show(activity.supportFragmentManager, "credited")
        idle(100)
        assertEquals("6.66", dialog.binding.amountView.text)

        dialog.binding.confirmButton.performClick()
        idle(100)
        assertFalse(dialog.isAdded)
        assertTrue(posted.containsAll(listOf("AccountRewardEvent", "WalletRefreshEvent")))
    }
}
