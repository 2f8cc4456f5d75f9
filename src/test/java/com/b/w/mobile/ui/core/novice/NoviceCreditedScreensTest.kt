package com.b.w.mobile.ui.core.novice

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.ad.AccountRewardEvent
import app.ad.NoviceRewardClaimedEvent
import app.wallet.WalletRefreshEvent
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.robinhood.ticker.TickerView
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The "credited" screens that follow the novice reward show the novice amount from the reward config (the default
 * config: 666 cents at 100 per yuan, shown as 6.66) and post their events when confirmed.
 * (The red-packet screen, NoviceRedPackRewardActivity, can't open here: it shows NoviceAdLoadingDialog at once, whose
 * inflater comes from getSystemService with a hidden service name, which reads as "".)
 */
@RunWith(RobolectricTestRunner::class)
class NoviceCreditedScreensTest {

    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    private val posted = mutableListOf<String>()

    private fun listen(vararg events: Class<*>) {
        val bus = ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
        val owner = Owner()
        for (event in events) {
            bus.observeEvent(owner, event.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false) { _: Any ->
                posted += event.simpleName
            }
        }
        idle()
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun accountDialogShowsTheAmountAndConfirms() {
        listen(NoviceRewardClaimedEvent::class.java, WalletRefreshEvent::class.java)
        val activity = host()
        val dialog = NoviceRewardAccountDialog()
        dialog.show(activity.supportFragmentManager, "credited")
        idle(100)
        assertTrue(dialog.isAdded)
        assertEquals("6.66", (dialog.binding.amountView as TickerView).text)

        dialog.binding.rewardButton.performClick()
        idle(100)
        assertFalse("confirming closes the screen", dialog.isAdded)
        assertTrue(posted.containsAll(listOf("NoviceRewardClaimedEvent", "WalletRefreshEvent")))
    }

    @Test
    fun accountDialogConfirmsItselfAfterItsCountdown() {
        val activity = host()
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
        val activity = host()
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
