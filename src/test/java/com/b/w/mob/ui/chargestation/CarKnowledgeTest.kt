package com.b.w.mob.ui.chargestation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.location.Note
import com.b.w.mob.ui.chargestation.databinding.ItemCarKnowledgeBinding
import com.b.w.mobile.ui.core.BaseRvHolder
import java.security.NoSuchAlgorithmException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Car knowledge tab (CarKnowledgeFragment2, the main screen's default tab), hosted as the main screen's pager would.
 * Its tips asset has a hidden name (""): the reader finds no such file and its fallback (the encrypted file, whose
 * digest is a hidden name too) throws, so the screen stops at loading. Its list is then given the tips as the asset's
 * entries parse (Note: title, content).
 */
@RunWith(RobolectricTestRunner::class)
class CarKnowledgeTest {

    @Test
    fun theTipsListShowsEachTipsTitleAndContent() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CarKnowledgeFragment2()
        assertThrows(NoSuchAlgorithmException::class.java) { host(activity, fragment) }

        val list = fragment.binding.recyclerView
        (list.adapter as CarKnowledgeAdapter).updateItems(
            listOf(Note("Tyre pressure", "Check it once a month."), Note("Charging", "Stop at 80% on fast chargers.")), true
        )
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Tyre pressure", row(list, 0).headingView.text.toString())
        assertEquals("Check it once a month.", row(list, 0).contentView.text.toString())
        assertEquals("Stop at 80% on fast chargers.", row(list, 1).contentView.text.toString())
    }

    private fun row(list: RecyclerView, i: Int) =
        (list.findViewHolderForAdapterPosition(i) as BaseRvHolder<*>).binding as ItemCarKnowledgeBinding
}

/** Adds [fragment] to [activity]'s content, as a screen hosts its page. */
internal fun host(activity: AppCompatActivity, fragment: Fragment) {
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
}
