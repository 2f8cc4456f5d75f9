package com.b.w.mobile.ui.core.user

import android.os.Looper
import com.b.w.mobile.ui.core.databinding.ActivityUserInfoBinding
import com.b.w.mobile.ui.core.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account page lists its four functions; the second opens a web page, the third a page by action, the back arrow closes the page. */
@RunWith(RobolectricTestRunner::class)
class UserInfoTest {

    @Test
    fun functionsAndBack() {
        val controller = Robolectric.buildActivity(UserInfoActivity::class.java).setup()
        val activity = controller.get()
        val binding = activity.viewBinding as ActivityUserInfoBinding
        shadowOf(Looper.getMainLooper()).idle()
        val list = binding.functionList
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("隐私政策", (list.getChildAt(1).findViewById<android.widget.TextView>(com.b.w.mobile.ui.core.R.id.functionName))!!.text.toString())

        list.getChildAt(1).findViewById<android.view.View>(com.b.w.mobile.ui.core.R.id.itemRoot)!!.performClick()
        assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // the third asks for its page by action (the app's package name and a hidden suffix), not this screen again
        list.getChildAt(2).findViewById<android.view.View>(com.b.w.mobile.ui.core.R.id.itemRoot)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(activity.packageName, started.action)
        assertNull(started.component)

        binding.backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
