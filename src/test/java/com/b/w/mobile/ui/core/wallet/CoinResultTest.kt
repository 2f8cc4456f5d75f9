package com.b.w.mobile.ui.core.wallet

import com.b.w.mobile.ui.core.dialog.RewardJobs
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The coin result screen: started as the app starts it (its own first layout stops at a hidden string). */
@RunWith(RobolectricTestRunner::class)
class CoinResultTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = RewardJobs.setUp()
    }

    @After
    fun tearDown() = RewardJobs.tearDown(backend)

    @Test
    fun startOpensTheCoinResultScreen() {
        val host = RewardJobs.host()
        WechatRewardActivity.start(host, true, 500, "")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WechatRewardActivity::class.java.name, intent.component!!.className)
        // the screen itself stops in its first layout: its extras' keys are hidden strings (all ""), so the coins
        // put there read 0, and the coin text is a hidden format ("") whose size span ends at indexOf(" ") = -1
    }
}
