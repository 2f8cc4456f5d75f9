/*
 * Builds the about screen under Robolectric, checks its name and version, and clicks the agreement
 * link. It then takes the intent the shadow recorded and starts WebActivity from that same intent
 * to find its WebView.
 */
package com.b.w.mobile.ui.core.about

import android.os.Looper
import android.webkit.WebView
import com.b.w.mobile.ui.core.web.WebActivity
import com.b.w.mobile.ui.core.web.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The about page shows the app's name and version; its user-agreement link opens the web page with a WebView. */
@RunWith(RobolectricTestRunner::class)
class AboutPageTest {

    @Test
    fun aboutShowsVersionAndOpensTheAgreement() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val binding = about.viewBinding as com.b.w.mobile.ui.core.databinding.ActivityAboutBinding
        assertEquals("Tjb", binding.tvAppName.text.toString())
        assertTrue(binding.tvVersion.text.toString().endsWith("1.0.0"))

        binding.tvUserAgreement.performClick()
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built from that intent by hand.
        val intent = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)

        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails on zero or several WebFragments, so exactly one must be attached after
        // idling.
        val fragment = web.supportFragmentManager.fragments.filterIsInstance<WebFragment>().single()
        assertTrue(fragment.binding.webContainer.getChildAt(0) is WebView)
    }
}
