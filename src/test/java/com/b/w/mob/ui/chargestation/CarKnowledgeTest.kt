package com.b.w.mob.ui.chargestation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.location.Note
import com.b.w.mob.ui.chargestation.databinding.ItemCarKnowledgeBinding
import com.b.w.mobile.ui.core.BaseRvHolder
import java.security.NoSuchAlgorithmException
import app.launch.LaunchFlag
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.launch.StartJobs
import neo.android.ctscroge.tjb.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Car knowledge tab (CarKnowledgeFragment2, the main screen's default tab), hosted as the main screen's pager would.
 * Its tips asset has a hidden name (""): the reader finds no such file and its fallback (the encrypted file, whose
 * digest is a hidden name too) throws, so the screen stops at loading. Its list is then given the tips as the asset's
 * entries parse (Note: title, content).
 */
@RunWith(RobolectricTestRunner::class)
class CarKnowledgeTest {

    @After
    fun tearDown() = StartJobs.leave()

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

    /** From the app's start: a later start's launcher opens the main screen, whose first tab is this list. */
    @Test
    fun fromTheStartTheMainScreensFirstTabIsTheTipsList() {
        StartJobs.freshProcess()
        LaunchFlag.markLaunched()
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java).setup().get()
        StartJobs.idleUntil { launcher.isFinishing }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity)
        assertThrows(NoSuchAlgorithmException::class.java) { main.setup() }
        val fragment = main.get().supportFragmentManager.fragments.filterIsInstance<CarKnowledgeFragment2>().first()
        assertTrue(fragment.isAdded)

        val list = fragment.binding.recyclerView
        (list.adapter as CarKnowledgeAdapter).updateItems(listOf(Note("Tyre pressure", "Check it once a month.")), true)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals("Tyre pressure", row(list, 0).headingView.text.toString())
        assertEquals("Check it once a month.", row(list, 0).contentView.text.toString())
    }

    private fun row(list: RecyclerView, i: Int) =
        (list.findViewHolderForAdapterPosition(i) as BaseRvHolder<*>).binding as ItemCarKnowledgeBinding
}

/** Adds [fragment] to [activity]'s content, as a screen hosts its page. */
internal fun host(activity: AppCompatActivity, fragment: Fragment) {
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
}
