/*
 * Checks that variant E's splash screen ends with result 1012, both when slot 1012 serves an ad
 * and when no ad is configured. Each test builds the screen after NoviceJobs.setUp, idles the main
 * looper until the screen finishes, then reads its result code and its ad container.
 */
package com.b.w.mobile.ui.core.novice

import android.view.ViewGroup
import com.b.w.mobile.ui.core.R
import localbackend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Variant E's splash screen: the splash ad (slot 1012) shows through the TopOn stand-in, then the screen returns 1012. */
@RunWith(RobolectricTestRunner::class)
class NoviceSplashActivityTest {
    private lateinit var backend: LocalBackend

    @Before
    fun setUp() {
        backend = NoviceJobs.setUp()
    }

    @After
    fun tearDown() = NoviceJobs.tearDown(backend)

    @Test
    fun splashAdShowsThenResult1012() {
        val activity = Robolectric.buildActivity(NoviceSplashActivity::class.java).setup().get()
        // idleUntil stops after 15 seconds without failing, so the isFinishing assertion below is
        // what reports a screen that never closes.
        NoviceJobs.idleUntil { activity.isFinishing }
        assertTrue("the screen closes after its splash ad", activity.isFinishing)
        assertEquals(1012, shadowOf(activity).resultCode)
        assertTrue("the splash ad was shown in the screen's container",
            activity.findViewById<ViewGroup>(R.id.adContainer)!!.childCount > 0)
    }

    @Test
    fun noSplashAdStillReturns1012() {
        // noAds empties the strategy and drops the slot cache, so slot 1012 has no ad and the
        // container keeps 0 children.
        NoviceJobs.noAds()

        val activity = Robolectric.buildActivity(NoviceSplashActivity::class.java).setup().get()
        NoviceJobs.idleUntil { activity.isFinishing }
        assertEquals(1012, shadowOf(activity).resultCode)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.adContainer)!!.childCount)
    }
}
