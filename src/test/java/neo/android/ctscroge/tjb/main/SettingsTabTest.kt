package neo.android.ctscroge.tjb.main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.b.w.mobile.ui.core.about.AboutActivity
import com.b.w.mobile.ui.core.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The settings tab: about opens the about page, version shows the installed version, feedback opens the web page.
 * The tab is held at STARTED: its onResume sets the status bar to a hidden color string, which reads as "" and
 * does not parse (Color.parseColor("")).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    @Test
    fun aboutVersionFeedback() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SettingFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
            .commitNow()

        fragment.binding.layerSettingsAbout.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        fragment.binding.layerSettingsVersion.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1.0.0", ShadowToast.getTextOfLatestToast())

        fragment.binding.layerSettingsFeedback.performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
