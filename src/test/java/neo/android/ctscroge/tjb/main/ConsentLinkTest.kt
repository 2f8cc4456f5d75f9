package neo.android.ctscroge.tjb.main

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.appcompat.app.AppCompatActivity
import com.b.w.mobile.ui.core.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The second-chance consent dialog's links open the user agreement and the privacy policy as web pages. (The link
 * texts are hidden strings, so the links cover no characters; the spans are clicked directly.)
 */
@RunWith(RobolectricTestRunner::class)
class ConsentLinkTest {

    @Test
    fun linkOpensWebPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AgreementArrestDialog()
        dialog.show(activity.supportFragmentManager, "consent")
        shadowOf(Looper.getMainLooper()).idle()

        val text = dialog.binding.tvContent.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links.forEach { link ->
            link.onClick(dialog.binding.tvContent)
            assertEquals(WebActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
