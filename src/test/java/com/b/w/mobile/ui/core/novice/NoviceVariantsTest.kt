package com.b.w.mobile.ui.core.novice

import app.ad.FirstTaskManager
import app.constants.TaskManagerImpl
import com.b.w.mobile.ui.core.adLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdLoadingDialog
import com.b.w.mobile.ui.core.dialog.loading.AdNoviceDLoadingDialog
import com.b.w.mobile.ui.core.noviceRewardDialog
import com.b.w.mobile.ui.core.showAdDialog
import com.b.w.mobile.ui.core.showRewardAccountDialog
import Deee9695Dee.Trigger
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl

/**
 * The home screen's entry to the novice reward (showAdDialog, what it calls for a new user) and the variant each
 * config value gives. The variant is the setting app.variant; the code compares it with hidden strings, all "":
 * unset gives the default branch (variant D), "" gives the first branch (V2). B, C, E, G and the Wifi variant sit
 * behind the same "" (or the package name ""), so no config value reaches them; their tests open them directly.
 */
@RunWith(RobolectricTestRunner::class)
class NoviceVariantsTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = NoviceJobs.setUp()
    }

    @After
    fun tearDown() = NoviceJobs.tearDown(backend)

    @Test
    fun eachConfigValueGivesItsVariant() {
        assertTrue(noviceRewardDialog() is NoviceDRewardDialog)
        assertTrue(adLoadingDialog() is AdNoviceDLoadingDialog)
        System.setProperty("app.variant", "")
        assertTrue(noviceRewardDialog() is NoviceRewardDialogV2)
        assertTrue(adLoadingDialog() is AdLoadingDialog)
        System.setProperty("app.variant", "B")
        assertTrue("any other value takes the default branch", noviceRewardDialog() is NoviceDRewardDialog)
    }

    @Test
    fun theFirstTaskRequestTellsWhetherTheUserIsNew() {
        backend.firstTaskStatus = 0
        FirstTaskManager.fetchFirstTaskStatus()
        NoviceJobs.idleUntil { !FirstTaskManager.isServerNovice() }
        assertFalse(FirstTaskManager.isServerNovice())
        backend.firstTaskStatus = 1
        FirstTaskManager.fetchFirstTaskStatus()
        NoviceJobs.idleUntil { FirstTaskManager.isServerNovice() }
        assertTrue(FirstTaskManager.isNoviceActive())
    }

    @Test
    fun aNewUserGetsVariantD() {
        val host = NoviceJobs.host()
        // what the home screen checks before it calls showAdDialog
        assertTrue(TaskManagerImpl.isTaskAvailable())
        assertFalse(FirstTaskManager.initialized)
        var closed = false
        showAdDialog(host.supportFragmentManager, host, FrameLayout(host), object : Trigger {
            override fun trigger() {
                closed = true
            }
        })
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.isNotEmpty() }
        val dialog = host.supportFragmentManager.fragments.single() as NoviceDRewardDialog
        // the amount rolls from its placeholder to the novice reward (666 cents: 6.66), the auto-claim counts down
        NoviceJobs.idleUntil { dialog.binding.numberView.text == "6.66" }
        assertEquals("6.66", dialog.binding.numberView.text)
        assertTrue(dialog.binding.countdownText.text.toString().toInt() in 1..7)
        assertFalse(closed)

        // Its claim (at the end of the countdown or by hand) opens the variant's ad-loading dialog, whose inflater is
        // asked for under a hidden service name (getSystemService("")): the device's part is played by registering
        // the screen's inflater under that name. With no reward video to be had, the dialog stays with its claim.
        Shadow.extract<ShadowContextImpl>(host.baseContext).setSystemService("", LayoutInflater.from(host))
        NoviceJobs.noAds()
        dialog.binding.btnClaim.performClick()
        NoviceJobs.idle(1000)
        assertTrue(dialog.binding.btnClaim.isClickable)
        assertEquals(View.VISIBLE, dialog.binding.rootLayout.visibility)
    }

    @Test
    fun configValueEmptyGivesVariantV2() {
        System.setProperty("app.variant", "")
        val host = NoviceJobs.host()
        showAdDialog(host.supportFragmentManager, host, FrameLayout(host))
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.any { (it as? NoviceRewardDialogV2)?.isBindingInitialized() == true } }
        val dialog = host.supportFragmentManager.fragments.single() as NoviceRewardDialogV2
        // the claim's auto-click counts down from 3 (the amount's format is a hidden string: it reads "f")
        assertEquals(android.view.View.VISIBLE, dialog.binding.claimButton.visibility)
        assertTrue(dialog.binding.counterText.text.toString().removeSuffix("s").toInt() in 0..3)
        // (Closing it runs the countdown's end too: TimeUtils.startCountdown calls onFinish when the countdown is
        // cancelled, and onFinish claims.) Its claim shows RemittingDialog, whose inflater is asked for under a hidden
        // service name: registered as in D's case. With no reward video to be had, the claim can be tapped again.
        Shadow.extract<ShadowContextImpl>(host.baseContext).setSystemService("", LayoutInflater.from(host))
        NoviceJobs.noAds()
        dialog.binding.claimButton.performClick()
        NoviceJobs.idle(1000)
        assertTrue(dialog.binding.claimButton.isClickable)
    }

    @Test
    fun theCreditedScreenOfEachConfigValue() {
        val host = NoviceJobs.host()
        showRewardAccountDialog(host)
        NoviceJobs.idleUntil { host.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(host.supportFragmentManager.fragments.single() is NoviceRewardAccountDialog)
        System.setProperty("app.variant", "")
        val other = NoviceJobs.host()
        showRewardAccountDialog(other)
        NoviceJobs.idleUntil { other.supportFragmentManager.fragments.isNotEmpty() }
        val credited = other.supportFragmentManager.fragments.single() as NoviceRewardDialogV2
        assertTrue("V2 in its credited mode", credited.binding.claimButton.visibility != android.view.View.VISIBLE)
    }
}
